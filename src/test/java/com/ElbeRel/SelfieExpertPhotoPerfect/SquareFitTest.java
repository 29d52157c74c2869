/*
 * Opens SquareFitFrag in SubActivity on a temp photo, drives it with taps and synthetic touch
 * drags, and decodes the JPEG it writes to a temp destination. Pixel checks go through
 * assertClose, which allows each channel to differ by less than 16 so that small JPEG shifts still
 * pass. click and tapItem run the main looper after each tap, so the next step sees the updated
 * screen.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.SelfieExpertPhotoPerfect.ui.SquareFitFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.SubActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Square fit: the photo on a square background, returned to the editor as a JPEG.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareFitTest {
    /**
     * Blue is distinct from the red backgrounds used below, so photo and background pixels can be
     * told apart.
     */
    private static final int PHOTO = Color.BLUE;

    /**
     * A colour fills the square behind the photo; done returns RESULT_OK with PATH to that square
     * JPEG.
     */
    @Test
    public void colourBackgroundSaved() throws Exception {
        String dest = destination();
        SubActivity activity = start(dest, TestSupport.writeImage(200, 100, PHOTO));
        tapItem(activity.findViewById(R.id.rvColors), 2);   // #F44336
        click(activity, R.id.fabDone);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(dest, shadowOf(activity).getResultIntent().getStringExtra("PATH"));
        assertTrue(activity.isFinishing());
        Bitmap saved = TestSupport.decode(dest);
        // The saved image is square even though the photo is 200x100.
        assertEquals(saved.getWidth(), saved.getHeight());
        // Pixel (2, 2) is in a corner of the square, outside the photo, so it shows the chosen
        // background.
        assertClose(Color.parseColor("#F44336"), saved.getPixel(2, 2));
        // The centre of the square lies inside the centred photo.
        assertClose(PHOTO, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    /**
     * A dragged photo goes back to the centre, unscaled, on reset, over the photo itself as the
     * background, blurred by the slider at its end.
     */
    @Test
    public void resetPutsPhotoBackOverBlurredPhoto() throws Exception {
        String dest = destination();
        // Left half red, right half blue, so a blur of the background shows up where the halves
        // meet.
        Bitmap split = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        split.eraseColor(Color.RED);
        Canvas canvas = new Canvas(split);
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        SubActivity activity = start(dest, TestSupport.writeImage(split));
        View photo = activity.findViewById(R.id.ivMain);
        // Dragging from x 50 to 150 moves the photo away from the centre.
        drag(photo, 50, 150);
        assertNotEquals(0f, photo.getTranslationX(), 0f);

        click(activity, R.id.actionImage);
        tapItem(activity.findViewById(R.id.rvImages), 0);   // the photo itself
        View slider = activity.findViewById(R.id.seekbar);
        // Dragging the full slider width sets the blur to its maximum.
        drag(slider, 0, slider.getWidth());
        click(activity, R.id.actionReset);
        assertEquals(0f, photo.getTranslationX(), 0f);
        assertEquals(1f, photo.getScaleX(), 0f);
        // After reset the colour list is showing again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rvColors).getVisibility());

        click(activity, R.id.fabDone);
        Bitmap saved = TestSupport.decode(dest);
        int size = saved.getWidth();
        // A quarter of the way across and halfway down lies on the photo's red left half.
        assertClose(Color.RED, saved.getPixel(size / 4, size / 2));
        // This pixel is in the background near the top, just left of the photo's split; mixed red
        // and blue show that the blur reached across it.
        int edge = saved.getPixel(size / 2 - size / 10, 2);   // red when sharp
        // Both channels above 40 means red and blue were blended; the hex value of the pixel is
        // printed on failure.
        assertTrue(String.format("#%06X", edge & 0xFFFFFF), Color.red(edge) > 40 && Color.blue(edge) > 40);
    }

    /** A file that holds no picture leaves the screen up, with its tabs disabled. */
    @Test
    public void undecodablePhotoKeepsTheScreenUp() throws Exception {
        File broken = File.createTempFile("broken", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        // The temp file holds only text, so decoding it as an image fails.
        Files.write(broken.toPath(), "no picture".getBytes());
        SubActivity activity = start(destination(), broken.getPath());
        // The first bottom tab is disabled when no picture could be decoded.
        assertFalse(((TabLayout) activity.findViewById(R.id.tlBottomLayout)).getTabAt(0).view.isEnabled());
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up at the same y of 5, 50 ms apart, with x relative to the view; the up
        // event lands where the move ended.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    /** SubActivity showing SquareFitFrag for the photo file src, laid out. */
    private static SubActivity start(String dest, String src) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(SquareFitFrag.class.getName()).putExtras(SquareFitFrag.getBundle(src, dest));
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().visible().get();
        TestSupport.idle();
        return activity;
    }

    private static String destination() throws Exception {
        // A temp file in the cache dir; the fragment writes the square JPEG to this path.
        return File.createTempFile("square", ".jpg", RuntimeEnvironment.getApplication().getCacheDir()).getPath();
    }

    /** A tap, then the main looper runs (ButterKnife re-enables its clicks through it). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static void tapItem(RecyclerView list, int position) {
        // The first idle lets the list lay out its rows, and the second lets the tap take effect.
        TestSupport.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    private static void assertClose(int expected, int actual) {
        // Each channel must differ by less than 16; on failure both colours are printed as hex.
        assertTrue(String.format("expected #%06X, got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF),
                Math.abs(Color.red(expected) - Color.red(actual)) < 16
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }
}
