package com.priritix.applock.activities.intruder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Takes one front-camera photo with no visible preview. SelfieCaptureTask opens the camera and
 * starts the preview on an off-screen texture; the first preview frame after that takes the
 * picture, saved as files/intruderselfie_<time>.jpg, the name the intruder gallery lists. The
 * camera is released after the picture, or on a preview or camera error.
 */
public class IntruderSelfieCapture implements Camera.PreviewCallback, Camera.ErrorCallback, Camera.PictureCallback {
    private static final String LOG_TAG = "intruderselfie";
    final Context context;
    Camera camera;
    SurfaceTexture previewTexture;
    /**
     * Set once the preview runs; the first frame clears it, so only one photo is taken.
     */
    boolean waitingForFrame;

    public IntruderSelfieCapture(Context context) {
        this.context = context;
    }

    public void capture() {
        new SelfieCaptureTask(this).execute();
    }

    boolean isAutoFocusSupported(Camera camera) {
        List<String> focusModes = camera.getParameters().getSupportedFocusModes();
        return focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    void onPreviewStarted() {
        waitingForFrame = true;
    }

    void onPreviewFailed() {
        Log.e(LOG_TAG, "preview could not start");
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!waitingForFrame) {
            return;
        }
        waitingForFrame = false;
        camera.takePicture(null, null, this);
    }

    /**
     * The JPEG comes turned by the rotation SelfieCaptureTask sets.
     */
    @Override
    public void onPictureTaken(byte[] jpeg, Camera camera) {
        File file = new File(context.getFilesDir(), "intruderselfie_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            Log.e(LOG_TAG, "could not save " + file, e);
        }
        releaseCamera();
    }

    @Override
    public void onError(int error, Camera camera) {
        Log.e(LOG_TAG, "camera error " + error);
        releaseCamera();
    }

    private void releaseCamera() {
        waitingForFrame = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }
}
