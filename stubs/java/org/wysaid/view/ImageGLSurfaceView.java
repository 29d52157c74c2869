// Stand-in for the GPUImage-plus library's filter image view (GL filters are not rebuilt): an ImageView that shows the bitmap unfiltered.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL(ScaleType.FIT_XY),
        DISPLAY_ASPECT_FILL(ScaleType.CENTER_CROP),
        DISPLAY_ASPECT_FIT(ScaleType.FIT_CENTER);

        final ScaleType scaleType;

        DisplayMode(ScaleType scaleType) {
            this.scaleType = scaleType;
        }
    }

    private Bitmap bitmap;
    private String filterConfig = "";
    private float filterIntensity = 1f;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The callback runs once, posted, after the view is attached to a window (View.post waits for that). */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        post(callback::surfaceCreated);
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(mode.scaleType);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /** Posts a mutable ARGB_8888 copy of the current bitmap (null if none was set) to the main thread; the caller owns it. */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        final Bitmap result = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Handler(Looper.getMainLooper()).post(() -> callback.get(result));
    }

    public void release() {
    }
}
