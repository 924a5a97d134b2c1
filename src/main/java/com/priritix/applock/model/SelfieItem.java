package com.priritix.applock.model;

import java.io.Serializable;

/**
 * One intruder selfie in the gallery: the image file's path and whether it is selected. It is
 * Serializable because the list travels to the viewer in an Intent extra.
 */
public class SelfieItem implements Serializable {
    private final String path;
    private boolean selected;

    public SelfieItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
