package com.priritix.applock.activities.intruder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Takes one front-camera photo with no visible preview. SelfieCaptureTask opens the camera and
 * starts the preview on an off-screen texture; the first preview frame after that is saved as
 * files/intruderselfie_<time>.jpg, the name the intruder gallery lists. The camera is released
 * after that frame, or on a preview or camera error.
 */
public class IntruderSelfieCapture implements Camera.PreviewCallback, Camera.ErrorCallback {
    private static final String LOG_TAG = "intruderselfie";
    final Context context;
    Camera camera;
    SurfaceTexture previewTexture;
    /**
     * Set once the preview runs; the first frame clears it, so only one photo is saved.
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
        // Preview frames come in the default NV21 format, unrotated; the photo is turned by the
        // same 270 degrees the task sets for pictures.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap frame = Bitmap.createBitmap(toArgb(data, size.width, size.height), size.width, size.height, Bitmap.Config.ARGB_8888);
        Matrix rotation = new Matrix();
        rotation.postRotate(270);
        Bitmap photo = Bitmap.createBitmap(frame, 0, 0, size.width, size.height, rotation, true);
        File file = new File(context.getFilesDir(), "intruderselfie_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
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

    /**
     * NV21 (a Y plane, then interleaved V/U at half resolution) to ARGB pixels, with the usual
     * BT.601 integer coefficients.
     */
    private static int[] toArgb(byte[] nv21, int width, int height) {
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int row = 0; row < height; row++) {
            int uvIndex = frameSize + (row >> 1) * width;
            int u = 0;
            int v = 0;
            for (int col = 0; col < width; col++) {
                int y = Math.max((nv21[row * width + col] & 0xff) - 16, 0) * 1192;
                if ((col & 1) == 0) {
                    v = (nv21[uvIndex++] & 0xff) - 128;
                    u = (nv21[uvIndex++] & 0xff) - 128;
                }
                int r = clamp(y + 1634 * v);
                int g = clamp(y - 833 * v - 400 * u);
                int b = clamp(y + 2066 * u);
                argb[row * width + col] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return argb;
    }

    private static int clamp(int value) {
        return Math.min(Math.max(value, 0), 262143);
    }
}
