/*
 * Each test builds a bare AppCompatActivity, constructs one library component by hand, drives it
 * the way a user or caller would, and checks either the drawn pixels or a value captured by a
 * callback. The sticker test draws into a bitmap and probes it with inkInRow. The adapter and
 * sticker-view tests capture their callback result in a one-slot array and compare it with
 * assertSame.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.CustomTextSticker;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.EditIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.adapter.SelectedImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * The library pieces the app carries without calling them, each used once as its example.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * A text too long for its box at full size is shrunk until it fits, with or without character
     * spacing: the box's top and bottom rows stay clear while the text is drawn.
     */
    @Test
    public void customTextStickerFitsItsTextIntoTheBox() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each pass builds a fresh sticker, so any shrinking done for spacing 0 cannot carry over
        // into the spacing 2 pass.
        for (int spacing : new int[]{0, 2}) {
            CustomTextSticker sticker = new CustomTextSticker(activity);
            sticker.spacing = spacing;
            sticker.setText("A text long enough to need several lines in the sticker's box, so it must shrink to fit");
            sticker.setTextColor(Color.BLACK);
            sticker.resizeText();
            // The bitmap takes the sticker's own width and height, so row 0 and row height-1 are
            // exactly the box's top and bottom edges that are checked below.
            Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
            sticker.draw(new Canvas(bitmap));
            // Two rows are probed, the middle one and one 4 px lower, because the middle row alone
            // might fall in the gap between two text lines; ink in either row shows the text was
            // drawn.
            assertTrue(inkInRow(bitmap, bitmap.getHeight() / 2) || inkInRow(bitmap, bitmap.getHeight() / 2 + 4));
            // Text that still overflowed after resizeText would reach an edge row; the message
            // names the spacing value that failed.
            assertTrue("spacing " + spacing, !inkInRow(bitmap, 0) && !inkInRow(bitmap, bitmap.getHeight() - 1));
        }
    }

    /**
     * The adapter shows each picked item and reports the one tapped; handed its own list again, it
     * keeps the items.
     */
    @Test
    public void selectedImageAdapterShowsItemsAndReportsTheTappedOne() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        ArrayList<Item> items = new ArrayList<>();
        items.add(new Item(Uri.fromFile(new File(TestSupport.writeImage(50, 50, Color.RED)))));
        items.add(new Item(Uri.fromFile(new File(TestSupport.writeImage(50, 50, Color.BLUE)))));
        // A one-slot array lets the lambda store the tapped item, because a local captured by a
        // lambda must be effectively final.
        Object[] tapped = new Object[1];
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        SelectedImageAdapter adapter = new SelectedImageAdapter(activity, items, item -> tapped[0] = item);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the pending layout pass, so both rows are bound before the child count is
        // read.
        TestSupport.idle();

        assertEquals(2, list.getChildCount());
        ImageView second = list.getChildAt(1).findViewById(com.zhihu.matisse.R.id.image_view_image_select);
        // The wait ends only once the second row holds a drawable that is not a plain
        // ColorDrawable, so the click below comes after its picture has been set.
        TestSupport.waitFor(() -> second.getDrawable() != null && !(second.getDrawable() instanceof ColorDrawable));
        list.getChildAt(1).performClick();
        assertSame(items.get(1), tapped[0]);

        // The adapter is handed the same list object it already holds; the count must still be 2
        // afterwards.
        adapter.updateList(items);
        assertEquals(2, adapter.getItemCount());
    }

    /**
     * Releasing the edit icon asks the sticker view to edit its current sticker.
     */
    @Test
    public void editIconEventEditsTheCurrentSticker() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StickerView stickerView = new StickerView(activity);
        stickerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        stickerView.layout(0, 0, 300, 300);
        ColorDrawable drawable = new ColorDrawable(Color.RED);
        drawable.setBounds(0, 0, 50, 50);
        stickerView.addSticker(new DrawableSticker(drawable, null));
        Sticker[] edited = new Sticker[1];
        // A dynamic proxy implements the listener interface without writing every callback: the
        // handler records only the argument of onStickerEdit and returns null for every call.
        stickerView.setOnStickerOperationListener((StickerView.OnStickerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerView.OnStickerOperationListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onStickerEdit")) {
                        edited[0] = (Sticker) args[0];
                    }
                    return null;
                }));
        long now = SystemClock.uptimeMillis();
        // The event goes straight to onActionUp instead of through touch dispatch, so only the
        // icon event's own handling is tested; the down time and event time are both set to now.
        new EditIconEvent().onActionUp(stickerView, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 150, 0));
        assertNotNull(edited[0]);
        // The recorded sticker must be the same object the view reports as current, which here is
        // the one drawable sticker added above.
        assertSame(stickerView.getCurrentSticker(), edited[0]);
    }

    /**
     * The new bitmap starts fully transparent, so any pixel with non-zero alpha in the row can
     * only come from the sticker's drawing.
     */
    private static boolean inkInRow(Bitmap bitmap, int y) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                return true;
            }
        }
        return false;
    }
}
