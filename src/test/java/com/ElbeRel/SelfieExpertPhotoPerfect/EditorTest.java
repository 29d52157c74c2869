/*
 * Robolectric tests drive MainActivity through the editor, mostly through TestSupport helpers and
 * the private helpers below. Each test starts with openEditor, which writes a solid-colour image,
 * answers the GET_CONTENT picker with its file URI, and lets 600 ms of looper time pass until
 * EditFrag is shown. Helpers click tabs, list rows and the slider, idling the main looper after
 * each so that queued work runs before the next step. Effects are checked by reading the
 * renderer's filterConfig string through reflection, and saved images by decoding the file and
 * comparing colours within a tolerance.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.SelfieExpertPhotoPerfect.ui.DoneFragment;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.EditFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.HomeFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.MainActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.SquareFitFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.SubActivity;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The photo editor: Home › Edit › a picked image, then filters, adjustments, stickers, text,
 * save, and the square tab's round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The fill for the test photos. Its red of 120 is above the dark-pixel threshold of 80 used in
     * editAndSave, so photo pixels are never counted as text.
     */
    private static final int PHOTO = Color.rgb(120, 200, 240);

    /**
     * Pick, filter, adjustment, text with a font, sticker, save: the done screen opens on a JPEG
     * with the text and the sticker drawn over the photo.
     */
    @Test
    public void editAndSave() throws Exception {
        // At 320 x 240 the centre (160, 120) is where the centred sticker is expected, and 320 is
        // the width the saved JPEG must keep.
        MainActivity main = openEditor(TestSupport.writeImage(320, 240, PHOTO));
        tapFilter(main, 1);
        slideToEnd(main, 1);
        // Filter 1's own string must come first, followed by brightness, which slideToEnd put at
        // its max of 1.000000.
        String chain = chain(main);
        assertTrue(chain, chain.startsWith("@adjust saturation 0 @adjust brightness 1.000000 "));

        // Tabs are found by their tag text, not by index, so reordering the text and sticker tabs
        // does not break this.
        tab(main, R.string.text).view.performClick();
        click(main, R.id.tvAddText);
        ((EditText) main.findViewById(R.id.textSelected)).setText("Hello World");
        click(main, R.id.done);
        StickerView stickerView = main.findViewById(R.id.stickerView);
        TextSticker text = (TextSticker) stickerView.getCurrentSticker();
        assertEquals("Hello World", text.getText());
        // The first typeface is kept so the test can check that picking font row 2 replaces it.
        Object face = text.getTypeface();
        assertNotNull(face);
        click(main, R.id.tvFont);
        tapItem(main.findViewById(R.id.rvFonts), 2);
        assertNotEquals(face, text.getTypeface());

        tab(main, R.string.sticker).view.performClick();
        tapItem(main.findViewById(R.id.rvDraw), 0);   // first category
        // The first tap swaps the list from categories to that category's stickers, so the same
        // position now picks a sticker.
        tapItem(main.findViewById(R.id.rvDraw), 0);   // its first sticker
        click(main, R.id.ivSave);

        // The save starts an activity whose action is a fragment class name. Building SubActivity
        // from that same intent shows which fragment the action leads to.
        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getAction());
        SubActivity doneScreen = Robolectric.buildActivity(SubActivity.class, done).setup().get();
        assertTrue(doneScreen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DoneFragment);

        Bitmap saved = TestSupport.decode(done.getStringExtra("PATH"));
        assertEquals(320, saved.getWidth());
        // Pixel (5, 5) is far from the text and the sticker, so it must still be the photo colour
        // after JPEG compression.
        assertClose(PHOTO, saved.getPixel(5, 5));
        // The saved centre must match the sticker drawable's pixel at (20, 20).
        int sticker = BitmapFactory.decodeResource(main.getResources(), R.drawable.draw_1_1).getPixel(20, 20);
        assertClose(sticker, saved.getPixel(160, 120));
        int dark = 0;   // black text beside the centred sticker
        // Rows 90 to 149 are scanned, skipping columns 134 to 186 where the sticker sits. That
        // leaves 267 x 60 = 16020 pixels, and more than 100 of them must be dark.
        for (int x = 0; x < 320; x++) {
            for (int y = 90; y < 150; y++) {
                if ((x < 134 || x > 186) && Color.red(saved.getPixel(x, y)) < 80) {
                    dark++;
                }
            }
        }
        assertTrue("text pixels: " + dark, dark > 100);
    }

    /**
     * applyEffects chains the filter and every adjustment in tab order, one space apart; reset
     * resets the current effect only, reset all every effect and the filter list.
     */
    @Test
    public void effectChainAndResets() throws Exception {
        MainActivity main = openEditor(TestSupport.writeImage(200, 200, PHOTO));
        tapFilter(main, 1);
        slideToEnd(main, 1);
        // The filter comes first, then the five adjustments in tab order. Only brightness is at
        // its max; the others show their defaults.
        assertEquals("@adjust saturation 0 @adjust brightness 1.000000 @adjust contrast 1.000000"
                + " @adjust saturation 1.000000 @adjust exposure 0.000000 @adjust sharpen 0.000000", chain(main));

        // Reset restores only the current tab's effect, brightness, to 0.000000, and the filter
        // stays at the front.
        click(main, R.id.ivReset);
        assertEquals("@adjust saturation 0 @adjust brightness 0.000000 @adjust contrast 1.000000"
                + " @adjust saturation 1.000000 @adjust exposure 0.000000 @adjust sharpen 0.000000", chain(main));

        // Contrast is pushed to its max first, so reset all must restore more than one effect and
        // also drop the filter string.
        slideToEnd(main, 2);
        click(main, R.id.ivResetAll);
        assertEquals("@adjust brightness 0.000000 @adjust contrast 1.000000"
                + " @adjust saturation 1.000000 @adjust exposure 0.000000 @adjust sharpen 0.000000", chain(main));
        ((TabLayout) main.findViewById(R.id.tlBottomLayout)).getTabAt(0).view.performClick();
        TestSupport.idle();
        RecyclerView filters = main.findViewById(R.id.rvFilters);   // the flag marks the chosen filter
        // After reset all, the selection mark is back on the first row of the filter list.
        assertEquals(View.VISIBLE, flag(filters, 0).getVisibility());
        assertEquals(View.INVISIBLE, flag(filters, 1).getVisibility());
    }

    /**
     * Back leaves text entry, then a sticker list, and pops the editor only on two presses
     * within 2 s.
     */
    @Test
    public void backKeyStages() throws Exception {
        MainActivity main = openEditor(TestSupport.writeImage(200, 200, PHOTO));
        tab(main, R.string.text).view.performClick();
        click(main, R.id.tvAddText);
        // The first back only leaves text entry: the input hides and the text menu returns, while
        // the editor stays.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.textSelected).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.contTextMenu).getVisibility());

        tab(main, R.string.sticker).view.performClick();
        RecyclerView draw = main.findViewById(R.id.rvDraw);
        tapItem(draw, 0);
        // An opened category shows 2 items here, and back returns to the list of 10 categories.
        assertEquals(2, draw.getAdapter().getItemCount());
        main.onBackPressed();
        assertEquals(10, draw.getAdapter().getItemCount());

        main.onBackPressed();
        // Waiting 2100 ms lets the 2 s double-press window run out, so the next back starts a new
        // pair and the editor remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        TestSupport.idle();
        assertTrue(shown(main) instanceof EditFrag);
        // This back comes within 2 s of the previous one, so it pops the editor to HomeFrag.
        main.onBackPressed();
        TestSupport.idle();
        assertTrue(shown(main) instanceof HomeFrag);
    }

    /**
     * The square tab opens SquareFitFrag for request 102; its result comes back through
     * MainActivity and the editor shows the new image.
     */
    @Test
    public void squareTabRoundTrip() throws Exception {
        MainActivity main = openEditor(TestSupport.writeImage(200, 200, PHOTO));
        tab(main, R.string.square).view.performClick();
        TestSupport.idle();
        ShadowActivity.IntentForResult square = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(102, square.requestCode);
        assertEquals(SquareFitFrag.class.getName(), square.intent.getAction());
        assertEquals(SubActivity.class.getName(), square.intent.getComponent().getClassName());
        // The source extra carries the current image's path, which is the 200-pixel-wide test
        // photo.
        assertEquals(200, TestSupport.decode(square.intent.getStringExtra("source")).getWidth());

        String squared = TestSupport.writeImage(300, 300, Color.BLUE);
        // The result is delivered to MainActivity as a 300 x 300 blue image under PATH, and 600 ms
        // of idling lets the editor load it.
        shadowOf(main).receiveResult(square.intent, Activity.RESULT_OK, new Intent().putExtra("PATH", squared));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ImageGLSurfaceView image = main.findViewById(R.id.ivMain);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertClose(Color.BLUE, shown.getPixel(150, 150));
    }

    /** The photo's frame is fitted into the space the editor gives it, at the photo's ratio. */
    @Test
    public void photoIsFittedToItsArea() throws Exception {
        MainActivity main = openEditor(TestSupport.writeImage(100, 50, PHOTO));
        View frame = main.findViewById(R.id.flMain);
        View area = (View) frame.getParent();
        // The frame must fill its parent in at least one dimension, while keeping the photo's
        // ratio of 100 / 50 = 2 to within 0.05.
        assertTrue(frame.getWidth() == area.getWidth() || frame.getHeight() == area.getHeight());
        assertEquals(2f, frame.getWidth() / (float) frame.getHeight(), 0.05f);
    }

    /** Home › Edit, the picker answers with the picture, and the editor is up with its views enabled. */
    private static MainActivity openEditor(String picture) {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.btnEdit).performClick();
        TestSupport.idle();
        // The Edit button must open a GET_CONTENT picker for result, and its intent is answered
        // below.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shown(main) instanceof EditFrag);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static TabLayout.Tab tab(Activity activity, int label) {
        TabLayout tabs = activity.findViewById(R.id.tlBottomLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // A tab matches when its tag equals the label's string. If no tab matches, the
            // AssertionError names the label, so the test fails instead of clicking a null tab.
            if (activity.getString(label).equals(tabs.getTabAt(i).getTag())) {
                return tabs.getTabAt(i);
            }
        }
        throw new AssertionError("no tab " + activity.getString(label));
    }

    private static void tapFilter(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tlBottomLayout)).getTabAt(0).view.performClick();
        tapItem(activity.findViewById(R.id.rvFilters), position);
    }

    /** Selects the adjustment tab and drags its slider to the right end (the effect's max). */
    private static void slideToEnd(Activity activity, int tabIndex) {
        ((TabLayout) activity.findViewById(R.id.tlBottomLayout)).getTabAt(tabIndex).view.performClick();
        TestSupport.idle();
        View bar = activity.findViewById(R.id.sbValue);
        long t = SystemClock.uptimeMillis();
        // Pressing at the middle and releasing at the right edge, with no move event between, must
        // leave the slider at its max.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth(), 5, 0));
    }

    private static View flag(RecyclerView filters, int position) {
        return filters.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivFlag);
    }

    private static void tapItem(RecyclerView list, int position) {
        // Idling first lets pending layout bind the rows. Without it,
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out yet.
        TestSupport.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** The filter chain the editor last handed to the renderer. */
    private static String chain(Activity activity) throws Exception {
        return (String) field(activity.findViewById(R.id.ivMain), "filterConfig");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, so the field must be declared on that
        // class itself and not on a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void assertClose(int expected, int actual) {
        // Each colour channel must differ by less than 16, and alpha is ignored. For example, a
        // red of 120 against 135 passes, but against 136 it fails.
        assertTrue(String.format("expected #%06X, got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF),
                Math.abs(Color.red(expected) - Color.red(actual)) < 16
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }
}
