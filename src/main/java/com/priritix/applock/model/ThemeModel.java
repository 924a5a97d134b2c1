package com.priritix.applock.model;

/**
 * One theme of the catalogue. selected means it is the applied theme (the check mark);
 * downloaded means its folder is in the app's files. progress (0..100) and downloading follow a
 * running download in the All tab. The catalogue's premium flag is not kept: nothing reads it.
 */
public class ThemeModel {
    private final String themeName;
    private final String textColor;
    private final String imageUrl;
    private final String zipUrl;
    private final boolean numberImageAvailable;
    private final boolean patternImageAvailable;
    private boolean selected;
    private boolean downloaded;
    private boolean downloading;
    private int progress;

    public ThemeModel(String themeName, String textColor, String imageUrl, String zipUrl, boolean premium,
                      boolean numberImageAvailable, boolean patternImageAvailable, boolean selected, boolean downloaded) {
        this.themeName = themeName;
        this.textColor = textColor;
        this.imageUrl = imageUrl;
        this.zipUrl = zipUrl;
        this.numberImageAvailable = numberImageAvailable;
        this.patternImageAvailable = patternImageAvailable;
        this.selected = selected;
        this.downloaded = downloaded;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public boolean isNumberImageAvailable() {
        return numberImageAvailable;
    }

    public boolean isPatternImageAvailable() {
        return patternImageAvailable;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The applied theme is the selected one, so the check mark moves with setSelected.
     */
    public boolean isApplied() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
