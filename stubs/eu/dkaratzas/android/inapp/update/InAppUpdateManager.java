// Stand-in for android-inapp-update 1.0.x InAppUpdateManager: Play's update service is not here, so no update is ever available.
package eu.dkaratzas.android.inapp.update;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class InAppUpdateManager {

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }

    private Constants.UpdateMode mode = Constants.UpdateMode.FLEXIBLE;
    private boolean resumeUpdates = true;
    private InAppUpdateHandler handler;

    private InAppUpdateManager() {
    }

    public static InAppUpdateManager Builder(AppCompatActivity activity, int requestCode) {
        return new InAppUpdateManager();
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        this.mode = mode;
        return this;
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        this.resumeUpdates = resumeUpdates;
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    /** Reports, on the main thread as Play's task does, that no update is available (in either mode). */
    public void checkForAppUpdate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onInAppUpdateStatus(new InAppUpdateStatus(false, false));
                }
            }
        });
    }

    /** Nothing is ever downloaded, so there is no update to install. */
    public void completeUpdate() {
        Log.w("InAppUpdateManager", "completeUpdate: no downloaded update to install (" + mode + ", resume " + resumeUpdates + ")");
    }
}
