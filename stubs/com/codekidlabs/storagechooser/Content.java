// Stand-in for storage-chooser 2.0.4 Content: the words the chooser dialog shows.
package com.codekidlabs.storagechooser;

public class Content {
    private String selectLabel = "Select";
    private String createLabel = "Create";
    private String cancelLabel = "Cancel";
    private String overviewHeading = "Choose Storage";
    private String internalStorageText = "Internal Storage";
    private String freeSpaceText = "%s free";
    private String folderCreatedToastText = "Folder Created";
    private String folderErrorToastText = "Error occured while creating folder. Try again.";
    private String textfieldHintText = "Folder Name";

    public String getSelectLabel() {
        return selectLabel;
    }

    public void setSelectLabel(String selectLabel) {
        this.selectLabel = selectLabel;
    }

    public String getCreateLabel() {
        return createLabel;
    }

    public void setCreateLabel(String createLabel) {
        this.createLabel = createLabel;
    }

    public String getCancelLabel() {
        return cancelLabel;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    public String getOverviewHeading() {
        return overviewHeading;
    }

    public void setOverviewHeading(String overviewHeading) {
        this.overviewHeading = overviewHeading;
    }

    public String getInternalStorageText() {
        return internalStorageText;
    }

    public void setInternalStorageText(String internalStorageText) {
        this.internalStorageText = internalStorageText;
    }

    public String getFreeSpaceText() {
        return freeSpaceText;
    }

    public String getFolderCreatedToastText() {
        return folderCreatedToastText;
    }

    public String getFolderErrorToastText() {
        return folderErrorToastText;
    }

    public String getTextfieldHintText() {
        return textfieldHintText;
    }
}
