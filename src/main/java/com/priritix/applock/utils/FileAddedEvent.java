package com.priritix.applock.utils;

/**
 * EventBus (de.greenrobot) event a vault service posts after each file it finished, added or
 * removed; the grids move their progress dialog one step.
 */
public class FileAddedEvent {
    public final String message;

    public FileAddedEvent(String message) {
        this.message = message;
    }
}
