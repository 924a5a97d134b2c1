// Stand-in for storage-chooser 2.0.4 Content: the words the chooser dialog shows.
package com.codekidlabs.storagechooser;

public class Content {
    String selectLabel = "Select";
    String createLabel = "Create";
    String cancelLabel = "Cancel";
    String overviewHeading = "Choose Storage";
    String internalStorageText = "Internal Storage";
    String freeSpaceText = "%s free";
    String folderCreatedToastText = "Folder Created";
    String folderErrorToastText = "Error occured while creating folder. Try again.";
    String textfieldHintText = "Folder Name";

    public void setSelectLabel(String selectLabel) {
        this.selectLabel = selectLabel;
    }

    public void setCreateLabel(String createLabel) {
        this.createLabel = createLabel;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    public void setOverviewHeading(String overviewHeading) {
        this.overviewHeading = overviewHeading;
    }

    public void setInternalStorageText(String internalStorageText) {
        this.internalStorageText = internalStorageText;
    }
}
