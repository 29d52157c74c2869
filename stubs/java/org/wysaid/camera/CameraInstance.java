// Stand-in for the GPUImage-plus library's camera singleton (no camera is opened here): stopCamera does nothing.
package org.wysaid.camera;

public class CameraInstance {
    private static final CameraInstance INSTANCE = new CameraInstance();

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    public void stopCamera() {
    }
}
