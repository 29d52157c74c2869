package com.ElbeRel.SelfieExpertPhotoPerfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper.EffectsHelper;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.MainActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.MainFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.view.CameraGLSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The camera screen, from Home › Camera through the shots to the grid collage.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /** With the four-frame layout the hint moves frame by frame, and the fourth shot opens the collage with four pictures. */
    @Test
    public void fourShotsOpenTheGridCollage() {
        MainActivity activity = openCamera();
        activity.findViewById(R.id.ivFrames).performClick();
        TestSupport.idle();
        RecyclerView rvFrames = activity.findViewById(R.id.rvFrames);
        rvFrames.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.frame).performClick();
        TestSupport.idle();

        int[] hints = {R.mipmap.pre_layout4_1, R.mipmap.pre_layout4_2, R.mipmap.pre_layout4_3, R.mipmap.pre_layout4_4};
        for (int hint : hints) {
            assertShows(activity.findViewById(R.id.ivFrameNumber), hint);
            assertFalse(shownFragment(activity) instanceof MainFrag);
            tapShutter(activity);
        }

        Fragment collage = shownFragment(activity);
        assertTrue(collage instanceof MainFrag);
        assertEquals(3, collage.requireArguments().getInt("id"));
        ArrayList<String> shots = collage.requireArguments().getStringArrayList("SELECTED_IMAGES");
        assertEquals(4, shots.size());
        for (String shot : shots) {
            // The camera opens on the front lens; each file holds its picture.
            assertColor(CameraGLSurfaceView.FRONT_PICTURE_COLOR, TestSupport.decode(shot).getPixel(10, 10));
        }
    }

    /** The timer cycles 0, 1 s, 3 s, 0; with 3 s the one shot of the first layout comes after the countdown. */
    @Test
    public void timerCyclesAndDelaysTheShot() {
        MainActivity activity = openCamera();
        ImageView ivTimer = activity.findViewById(R.id.ivTimer);
        assertShows(ivTimer, R.mipmap.timer_none);
        int[] cycle = {R.mipmap.timer_1, R.mipmap.timer_3, R.mipmap.timer_none, R.mipmap.timer_1, R.mipmap.timer_3};
        for (int icon : cycle) {
            ivTimer.performClick();
            TestSupport.idle();
            assertShows(ivTimer, icon);
        }

        // Under Robolectric each countdown tick moves the clock on by a frame, so the countdown may
        // already be over after the tap's idle; the clock shows when the shot came.
        TextView countdown = activity.findViewById(R.id.progressBarForTimer);
        long tapped = SystemClock.uptimeMillis();
        tapShutter(activity);
        TestSupport.waitFor(() -> shownFragment(activity) instanceof MainFrag);
        long delay = SystemClock.uptimeMillis() - tapped;
        assertTrue("shot after " + delay + " ms", delay >= 3001 && delay < 3500);
        assertEquals("3", countdown.getText().toString());
        assertEquals(1, shownFragment(activity).requireArguments().getStringArrayList("SELECTED_IMAGES").size());
    }

    /** The flash button is gone on the front camera; on the back one it cycles auto, on, torch, off, and skips the refused red-eye. */
    @Test
    public void flashCycleSkipsRefusedModes() {
        MainActivity activity = openCamera();
        ImageView ivFlash = activity.findViewById(R.id.ivFlash);
        assertEquals(View.GONE, ivFlash.getVisibility());

        activity.findViewById(R.id.ivSwitchCamera).performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, ivFlash.getVisibility());
        int[] cycle = {R.mipmap.camera_flash_auto, R.mipmap.camera_flash_on, R.mipmap.camera_flash_torch,
                R.mipmap.camera_flash_off, R.mipmap.camera_flash_auto};
        for (int icon : cycle) {
            ivFlash.performClick();
            TestSupport.idle();
            assertShows(ivFlash, icon);
        }

        activity.findViewById(R.id.ivSwitchCamera).performClick();
        TestSupport.idle();
        assertEquals(View.GONE, ivFlash.getVisibility());
    }

    /** Swiping the preview right from the first filter wraps to the last, and left from the last wraps to the first. */
    @Test
    public void swipesWrapAroundTheFilterList() {
        MainActivity activity = openCamera();
        View preview = activity.findViewById(R.id.cameraGLSurfaceView);
        String first = EffectsHelper.effects[0].name;
        String last = EffectsHelper.effects[EffectsHelper.effects.length - 1].name;
        assertEquals(first, selectedFilter(activity));

        fling(preview, +300);
        assertEquals(last, selectedFilter(activity));

        fling(preview, -300);
        assertEquals(first, selectedFilter(activity));
    }

    /** Blur, vignette and tap-to-shoot stay on after a new start, and a tap on the preview then takes the shot. */
    @Test
    public void togglesSurviveANewStart() {
        MainActivity first = openCamera();
        for (int id : new int[]{R.id.ivBlur, R.id.ivVignette, R.id.ivTouchCapture}) {
            first.findViewById(id).performClick();
            TestSupport.idle();
        }

        MainActivity again = openCamera();
        for (int id : new int[]{R.id.ivBlur, R.id.ivVignette, R.id.ivTouchCapture}) {
            assertNotNull(((ImageView) again.findViewById(id)).getColorFilter());
        }
        tap(again.findViewById(R.id.cameraGLSurfaceView));
        assertTrue(shownFragment(again) instanceof MainFrag);
    }

    /** In a language with a decimal comma the filter chain handed to the camera keeps its points. */
    @Test
    public void filterChainKeepsDecimalPoints() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity activity = openCamera();
            Field config = CameraGLSurfaceView.class.getDeclaredField("filterConfig");
            config.setAccessible(true);
            String chain = (String) config.get(activity.findViewById(R.id.cameraGLSurfaceView));
            assertTrue(chain, chain.startsWith("@beautify face 1.000000 480 640 "));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Home › Camera, once the gallery thumbnail query has finished (shots are refused while it runs). */
    private static MainActivity openCamera() {
        MainActivity activity = TestSupport.startMain();
        activity.findViewById(R.id.btnCamera).performClick();
        TestSupport.idle();
        TestSupport.waitFor(() -> !activity.findViewById(R.id.progressBar).isShown());
        return activity;
    }

    /** A short press on the shutter (the shot is taken on release unless it was held 1 s). */
    private static void tapShutter(MainActivity activity) {
        tap(activity.findViewById(R.id.ivCapture));
    }

    /** A finger down and up again 50 ms later, in the view's centre. */
    private static void tap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }

    /** A quick horizontal fling over the view, by dx pixels (the preview's OnSwipeTouchListener reads it). */
    private static void fling(View view, int dx) {
        float x = view.getWidth() / 2f - dx / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
        TestSupport.idle();
    }

    /** The name of the filter row that carries the selection mark. */
    private static String selectedFilter(MainActivity activity) {
        RecyclerView rvFilters = activity.findViewById(R.id.rvFilters);
        for (int i = 0; i < rvFilters.getChildCount(); i++) {
            View row = rvFilters.getChildAt(i);
            if (row.findViewById(R.id.ivFlag).getVisibility() == View.VISIBLE) {
                return ((TextView) row.findViewById(R.id.tvTab)).getText().toString();
            }
        }
        return null;
    }

    private static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void assertShows(ImageView view, int resId) {
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), resId);
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected));
    }

    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 8);
        }
    }
}
