/*
 * These tests drive the magazine flow end to end: the home screen's collage button, a faked
 * two-image pick result, SubActivity built from the intent that follows, photo and text taps, and
 * the save that hands the JPEG path on. The other tests call SaveSerializableFile and TextStyle
 * directly. Each test checks what these return, filtered by photo count or merged with added
 * layouts and stickers. Every test shares the application context and the store obtained from
 * getInstance. Small helpers collect layout ids, find a dialog's EditText, check a file's JPEG
 * marker and compare colours with a tolerance.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.LayoutDefAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Frame;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefMain;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinition;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinitionCategory;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFile;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Sticker;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.StickerCategory;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.TextStyle;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.DoneFragment;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.MainActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.PhotoMagezineFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The magazine collage: Home › Collage › two picked images › layout › text edit › saved JPEG;
 * and the layout store it reads from.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store comes from getInstance once for each test instance; every call below passes app as
     * its context.
     */
    private final SaveSerializableFile store = SaveSerializableFile.getInstance();

    /**
     * Two picked pictures fill the first two-photo layout with its text; a photo tap opens the
     * filter popup, a text tap edits the text, and save writes the collage as a JPEG and opens the
     * done screen.
     */
    @Test
    public void twoPickedImagesMakeSavedMagazine() throws Exception {
        TestSupport.server();
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.btnCollage).performClick();
        TestSupport.idle();
        // The collage button starts an activity for a result; that started intent is kept so
        // receiveResult can answer it as the picker would.
        Intent pick = shadowOf(main).getNextStartedActivity();
        // A ClipData with two file URIs stands for a multi-picture pick: the red image is the
        // first item, and the blue image is added as the second.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(new File(TestSupport.writeImage(300, 300, Color.RED))));
        clip.addItem(new ClipData.Item(Uri.fromFile(new File(TestSupport.writeImage(300, 300, Color.BLUE)))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        TestSupport.idle();

        // The intent that follows names the fragment to show by its class name in the action, and
        // SubActivity is built from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoMagezineFrag.class.getName(), next.getAction());
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, next).setup().visible().get();
        TestSupport.idle();
        View screen = sub.getWindow().getDecorView();

        // The list offers the built-in two-photo layouts; the first (38) is built.
        RecyclerView rvFrames = sub.findViewById(R.id.rvFrames);
        // The adapter's own list is read through a cast to LayoutDefAdapter, which shows the
        // filter by two pictures took effect.
        assertEquals(Arrays.asList(38, 39, 40, 41), ids(((LayoutDefAdapter) rvFrames.getAdapter()).layoutDefinitions));
        FrameLayout collage = sub.findViewById(R.id.frame);
        FrameLayout photos = (FrameLayout) collage.getChildAt(0);
        // The photo container has a foreground drawable and exactly one child for each picked
        // picture.
        assertNotNull(photos.getForeground());
        assertEquals(2, photos.getChildCount());
        TextView text = TestSupport.findText(collage, "Keep your face");
        assertNotNull(text);

        photos.getChildAt(0).performClick();
        // The popup is found through the application's shadow, which tracks the latest popup
        // window shown.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        text.performClick();
        TestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText editText = findEditText(dialog);
        // Leading and trailing spaces are typed so the check below shows they are trimmed: "
        // Hello magazine " becomes "Hello magazine".
        editText.setText("  Hello magazine ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("Hello magazine", text.getText().toString());

        sub.findViewById(R.id.ivMagezineSave).performClick();
        TestSupport.idle();
        Intent done = shadowOf(sub).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getAction());
        // The done screen is named by class in the action, and the saved file's path arrives in
        // the "PATH" extra.
        String path = done.getStringExtra("PATH");
        assertTrue(isJpeg(path));
        Bitmap saved = TestSupport.decode(path);
        assertEquals(collage.getWidth(), saved.getWidth());
        // Layout coordinates are on a 540-wide scale and are multiplied by saved width / 540. The
        // red point (156, 565) is the centre of photo 1's frame: 26 + 261/2 = 156.5 and 435 +
        // 261/2 = 565.5, both cut to whole pixels. The blue point (270, 218) is the centre of the
        // 540x436 frame. With a saved width of 1080 the scale is 2, so red is sampled at (312,
        // 1130).
        float scale = saved.getWidth() / 540f;
        // Layout 38: photo 1 in the frame at (26, 435, 261x261), photo 2 in (0, 0, 540x436).
        assertNear(Color.RED, saved.getPixel((int) (156 * scale), (int) (565 * scale)));
        assertNear(Color.BLUE, saved.getPixel((int) (270 * scale), (int) (218 * scale)));
    }

    /** A text style both bold and italic draws its text in both. */
    @Test
    public void boldItalicTextStyle() {
        TextView view = new TextView(app);
        // The style is applied with a factor of 1f and a null last argument, and the result is
        // read back as the TextView's typeface style.
        new TextStyle(0, 0, 100, 20, TextStyle.CENTER, 12, "fonts/Abel-Regular.ttf", true, true, "#000000", "Both", 1)
                .applyStyleOnText(view, app.getResources(), 1f, null);
        assertEquals(Typeface.BOLD_ITALIC, view.getTypeface().getStyle());
    }

    /**
     * The photo-count filter keeps the layouts with that many frames, drops emptied categories,
     * and keeps everything for 0 or 10 and above.
     */
    @Test
    public void frameListFiltersByPhotoCount() {
        // Worked cases: a count of 2 keeps only layouts 38 to 41. A count of 7 matches no layout,
        // so the emptied category is dropped and the list is empty. Counts of 0 and 10 return all
        // 24 layouts.
        assertEquals(Arrays.asList(38, 39, 40, 41), ids(store.getFrameList(app, 2).categories.get(0).layoutDefinitions));
        assertTrue(store.getFrameList(app, 7).categories.isEmpty());
        assertEquals(24, store.getFrameList(app, 0).categories.get(0).layoutDefinitions.size());
        assertEquals(24, store.getFrameList(app, 10).categories.get(0).layoutDefinitions.size());
    }

    /**
     * Added layouts and stickers are carried over ahead of the built-in ones on every later load,
     * and the built-in entries are not duplicated.
     */
    @Test
    public void storedAdditionsMergeWithBuiltIns() {
        // Two 270x700 frames side by side fill exactly the 540x700 size the new layout declares,
        // and its last argument of 2 agrees with the two frames.
        ArrayList<Frame> frames = new ArrayList<>(Arrays.asList(new Frame(0, 0, 270, 700, false, null),
                new Frame(270, 0, 270, 700, false, null)));
        store.addLayoutDefinition(app, new LayoutDefinition(902, frames, null, "/data/frame902.png",
                "/data/preview902.png", 540f, 700f, 2));
        // The sticker 9003 goes into category 10, and 9001 into category 11, whose name "animals"
        // is checked below.
        store.addSticker(app, new Sticker(9003, 10, "smiley sticker", "/data/sticker9003.png"));
        store.addSticker(app, new Sticker(9001, 11, "animals", "/data/sticker9001.png"));

        // The same expectations must hold on two loads in a row, so merging the additions into the
        // built-ins must not add them again. That gives 24 built-in layouts plus 902, which is 25.
        for (int load = 0; load < 2; load++) {
            LayoutDefMain main = store.getFrameList(app);
            assertEquals(1, main.categories.size());
            List<Integer> layouts = ids(main.categories.get(0).layoutDefinitions);
            assertEquals(25, layouts.size());
            assertEquals(Arrays.asList(902, 1, 2), layouts.subList(0, 3));
            assertEquals(2, main.stickerCategory.size());
            StickerCategory smiley = main.stickerCategory.get(0);
            assertEquals(11, smiley.stickers.size());
            assertEquals(9003, (int) smiley.stickers.get(0).id);
            assertEquals("animals", main.stickerCategory.get(1).catName);
            assertEquals(9001, (int) main.stickerCategory.get(1).stickers.get(0).id);
        }
        // Filtering by two photos keeps layout 902, because it has two frames, and it still comes
        // ahead of the first built-in two-photo layout, 38.
        assertEquals(Arrays.asList(902, 38), ids(store.getFrameList(app, 2).categories.get(0).layoutDefinitions).subList(0, 2));
    }

    private static List<Integer> ids(List<LayoutDefinition> layouts) {
        List<Integer> ids = new ArrayList<>();
        for (LayoutDefinition layout : layouts) {
            ids.add(layout.layoutID);
        }
        return ids;
    }

    private static EditText findEditText(Dialog dialog) {
        return findEditText(dialog.getWindow().getDecorView());
    }

    /**
     * The search is depth first in child order and returns the first EditText it meets, or null if
     * the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A JPEG file starts with the bytes 0xFF 0xD8. Because of the short-circuit, the second byte
     * is read only if the first matches. A read from an empty file returns -1, so such a file
     * gives false.
     */
    private static boolean isJpeg(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    /**
     * Each of red, green and blue may differ by up to 40, and alpha is ignored, to allow for JPEG
     * compression and scaling. The failure message shows both colours in hex.
     */
    private static void assertNear(int expected, int actual) {
        assertFalse(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) > 40
                        || Math.abs(Color.green(expected) - Color.green(actual)) > 40
                        || Math.abs(Color.blue(expected) - Color.blue(actual)) > 40);
    }
}
