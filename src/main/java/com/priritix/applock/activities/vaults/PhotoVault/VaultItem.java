package com.priritix.applock.activities.vaults.PhotoVault;

import java.io.Serializable;

/**
 * One vault entry. path is both the key in LockApplication.imageTempNames and the file name under
 * AppConstants.smallDataDir. data holds bytes the adapter decodes as a bitmap.
 */
public class VaultItem implements Serializable {
    String path;
    byte[] data;
    private boolean selected = false;

    public VaultItem(String path, byte[] bytes, boolean isSelected) {
        this.path = path;
        this.data = bytes;
        this.selected = isSelected;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setData(byte[] bytes) {
        this.data = bytes;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
