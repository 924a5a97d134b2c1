// Stand-in for android-inapp-update 1.0.x InAppUpdateStatus: the state of the last check.
package eu.dkaratzas.android.inapp.update;

public class InAppUpdateStatus {
    private final boolean updateAvailable;
    private final boolean downloaded;

    InAppUpdateStatus(boolean updateAvailable, boolean downloaded) {
        this.updateAvailable = updateAvailable;
        this.downloaded = downloaded;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
