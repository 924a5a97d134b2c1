// Stand-in for android-inapp-update 1.0.x InAppUpdateManager: Play's update service is not here, so no update is ever available.
package eu.dkaratzas.android.inapp.update;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class InAppUpdateManager {

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }

    private InAppUpdateHandler handler;

    private InAppUpdateManager() {
    }

    public static InAppUpdateManager Builder(AppCompatActivity activity, int requestCode) {
        return new InAppUpdateManager();
    }

    /** With no update ever available, the mode (how an update is offered) changes nothing. */
    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        return this;
    }

    /** With no update ever started, there is none to resume. */
    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    /** Reports, on the main thread as Play's task does, that no update is available. */
    public void checkForAppUpdate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onInAppUpdateStatus(new InAppUpdateStatus(false, false));
            }
        });
    }

    /** Nothing is ever downloaded, so there is no update to install. */
    public void completeUpdate() {
    }
}
