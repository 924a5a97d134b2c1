package com.priritix.applock.utils;

/**
 * EventBus (de.greenrobot) event carrying a progress value for the video grid's dialog.
 */
public class ProgressEvent {
    public int progress;
}
