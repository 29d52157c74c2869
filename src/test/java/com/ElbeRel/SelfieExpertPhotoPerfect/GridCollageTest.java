package com.ElbeRel.SelfieExpertPhotoPerfect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.ElbeRel.SelfieExpertPhotoPerfect.ui.MainActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.MainFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Set;

/**
 * The grid collage of the camera's shots, its save and its share buttons. The shots come as
 * picture files of one colour each, handed over the way the camera does (MainActivity.goToMainFrag).
 */
@RunWith(RobolectricTestRunner.class)
public class GridCollageTest {
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private static final Path STORAGE = Paths.get("target", "external-storage").toAbsolutePath();

    /**
     * The host's storage as on a device: the public Pictures folder (where the collage is saved)
     * lies inside the external storage root (what the FileProvider shares). Robolectric keeps them
     * apart and per test, while FileProvider keeps the root it first saw; so one root for the run.
     */
    @Before
    public void deviceStorage() throws Exception {
        Files.createDirectories(STORAGE);
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
    }

    /** Four shots fill the 2x2 layout's cells in order; Share saves them as a JPEG of the collage's size, and More sends that file. */
    @Test
    public void fourShotsAreSavedAndShared() throws Exception {
        MainActivity activity = openCollage(3, COLORS);
        View collage = activity.findViewById(R.id.frameLayout);

        activity.findViewById(R.id.ivGoToShare).performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSaved).getVisibility());
        String saved = savedToGallery();
        Bitmap jpeg = TestSupport.decode(saved);
        assertEquals(collage.getWidth(), jpeg.getWidth());
        assertEquals(collage.getHeight(), jpeg.getHeight());
        assertTrue(cellsAre(jpeg, COLORS));

        activity.findViewById(R.id.share).performClick();
        TestSupport.idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertSends(activity, send, saved);
    }

    /** A share button whose app is missing shows a toast; one whose app is there sends it the saved file. */
    @Test
    public void shareButtonsTargetTheirApp() throws Exception {
        MainActivity activity = openCollage(3, COLORS);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        activity.findViewById(R.id.ivGoToShare).performClick();
        TestSupport.idle();
        String saved = savedToGallery();

        activity.findViewById(R.id.shareInsta).performClick();
        TestSupport.idle();
        assertEquals(activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.sharewhatsapp).performClick();
        TestSupport.idle();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertSends(activity, send, saved);
    }

    /** The home screen, then the collage of one picture file per colour in the given layout, once every cell shows its picture. */
    private static MainActivity openCollage(int layoutId, int... colors) throws Exception {
        MainActivity activity = TestSupport.startMain();
        ArrayList<String> shots = new ArrayList<>();
        for (int color : colors) {
            shots.add(TestSupport.writeImage(300, 300, color));
        }
        activity.goToMainFrag(shots, layoutId);
        TestSupport.idle();
        assertEquals(MainFrag.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        View collage = activity.findViewById(R.id.frameLayout);
        TestSupport.waitFor(() -> cellsAre(draw(collage), colors));
        return activity;
    }

    /** The one file handed to the gallery's media scanner. */
    private static String savedToGallery() {
        Set<String> paths = ShadowMediaScannerConnection.getSavedPaths();
        assertEquals(1, paths.size());
        return paths.iterator().next();
    }

    /** The sent intent carries a content URI that reads back the saved file's bytes. */
    private static void assertSends(MainActivity activity, Intent send, String saved) throws Exception {
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(Paths.get(saved)), in.readAllBytes());
        }
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether the centres of the 2x2 cells, in the layout's order (top left, top right, bottom right, bottom left), show the colours. */
    private static boolean cellsAre(Bitmap bitmap, int... colors) {
        float[][] centres = {{.25f, .25f}, {.75f, .25f}, {.75f, .75f}, {.25f, .75f}};
        for (int i = 0; i < 4; i++) {
            int pixel = bitmap.getPixel((int) (centres[i][0] * bitmap.getWidth()), (int) (centres[i][1] * bitmap.getHeight()));
            for (int shift = 0; shift <= 16; shift += 8) {
                if (Math.abs((pixel >> shift & 0xFF) - (colors[i] >> shift & 0xFF)) > 24) {
                    return false;
                }
            }
        }
        return true;
    }
}
