// Stand-in for Matisse 0.5.3 ImageEngine: Matisse's own grid draws thumbnails through it; the system picker draws its own.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
