// Stand-in for the GPUImage-plus library's camera view (camera + GL are not rebuilt): keeps settings in fields and hands back a solid-colour picture.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraGLSurfaceView extends SurfaceView {
    /** Colours of the generated pictures, so back and front shots can be told apart. */
    public static final int BACK_PICTURE_COLOR = 0xFF4A7FB5;
    public static final int FRONT_PICTURE_COLOR = 0xFFB57F4A;

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean cameraBack = true;
    private int recordWidth = 480, recordHeight = 640;
    private int pictureWidth = 2048, pictureHeight = 2048;
    private boolean fitFullView;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private String filterConfig = "";
    private float filterIntensity = 1f;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetCameraForward(boolean isBack) {
        cameraBack = isBack;
    }

    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    /** Maximum size of taken pictures; pictures are the recording size capped to this. */
    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    /** Reports success on the main thread (posted). */
    public void setOnCreateCallback(final OnCreateCallback callback) {
        mainHandler.post(() -> callback.createOver(true));
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void switchCamera() {
        cameraBack = !cameraBack;
    }

    public boolean isCameraBackForward() {
        return cameraBack;
    }

    /** The back camera takes auto, on, off and torch; anything else, and any mode on the front camera, is refused. */
    public boolean setFlashLightMode(String mode) {
        if (!cameraBack) return false;
        switch (mode) {
            case Camera.Parameters.FLASH_MODE_AUTO:
            case Camera.Parameters.FLASH_MODE_ON:
            case Camera.Parameters.FLASH_MODE_OFF:
            case Camera.Parameters.FLASH_MODE_TORCH:
                flashMode = mode;
                return true;
            default:
                return false;
        }
    }

    /** Calls the shutter callback, then posts a generated picture to the callback on the main thread. */
    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutterCallback,
                            String config, float intensity, boolean isFrontMirror) {
        if (shutterCallback != null) shutterCallback.onShutter();
        takeShot(callback);
    }

    /** Posts a generated picture to the callback on the main thread. */
    public void takeShot(final TakePictureCallback callback) {
        final Bitmap bmp = Bitmap.createBitmap(Math.min(recordWidth, pictureWidth),
                Math.min(recordHeight, pictureHeight), Bitmap.Config.ARGB_8888);
        bmp.eraseColor(cameraBack ? BACK_PICTURE_COLOR : FRONT_PICTURE_COLOR);
        mainHandler.post(() -> callback.takePictureOK(bmp));
    }

    public void release(ReleaseOKCallback callback) {
        if (callback != null) callback.releaseOK();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
