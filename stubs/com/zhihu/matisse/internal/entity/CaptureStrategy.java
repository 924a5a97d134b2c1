// Stand-in for Matisse 0.5.3 CaptureStrategy (where a camera capture would be stored; the stand-in offers no camera).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
