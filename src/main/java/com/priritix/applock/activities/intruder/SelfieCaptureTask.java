/*
 * Opens the front camera on a background thread and then, on the UI thread, starts a preview into
 * an offscreen texture, with the owning IntruderSelfieCapture receiving preview frames and camera
 * errors. Results are written into the owner's camera and previewTexture fields, and the owner is
 * told through onPreviewStarted or onPreviewFailed.
 */
package com.priritix.applock.activities.intruder;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

class SelfieCaptureTask extends AsyncTask<Object, Object, Object> {
    final IntruderSelfieCapture owner;

    SelfieCaptureTask(IntruderSelfieCapture intruderSelfieCapture) {
        this.owner = intruderSelfieCapture;
    }

    // Opens the front camera off the UI thread; with no second camera, or one another app holds,
    // camera stays null and no selfie is taken.
    @Override
    protected Object doInBackground(Object... params) {
        try {
            this.owner.camera = Camera.open(1);
        } catch (RuntimeException e) {
            Log.e("intruderselfie", "front camera not available", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object params) {
        try {


            if (this.owner.camera != null) {
                // Offscreen texture so the preview runs without a visible surface
                this.owner.previewTexture = new SurfaceTexture(123);
                this.owner.camera.setPreviewTexture(this.owner.previewTexture);
                Camera.Parameters cameraParameter = this.owner.camera.getParameters();
                // Sets the clockwise rotation, in degrees, applied to captured JPEG images.
                cameraParameter.setRotation(270);

                // Autofocus is set only when the owner reports support, since setParameters throws
                // on an unsupported mode.
                if (this.owner.isAutoFocusSupported(this.owner.camera)) {
                    cameraParameter.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else {
                    Log.w("asdaxxx", "Autofocus is not supported");
                }

                this.owner.camera.setParameters(cameraParameter);
                // Callbacks go to the owner, so frames reach it once startPreview runs.
                this.owner.camera.setPreviewCallback(this.owner);
                this.owner.camera.setErrorCallback(this.owner);
                this.owner.camera.startPreview();
                this.owner.onPreviewStarted();
            }
        } catch (IOException e) {

            // Only the IOException from setPreviewTexture is caught; the owner is told the preview
            // failed.
            e.printStackTrace();
            this.owner.onPreviewFailed();
        }
    }
}
