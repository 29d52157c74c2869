/*
 * Drives the server-frames screen, the magazine collage and the sticker library under Robolectric,
 * and checks the queue rules of DownloadService and DownloadStickerService. Download URLs come
 * from the frames.base.url system property, and TestSupport.server is called before each test. A
 * tap on a row only records a started service in Robolectric, so each download test builds that
 * service from the recorded intent and calls startCommand to make the download run. The queues are
 * static fields on both service classes and are emptied in setUp. Row lookups go by adapter
 * position, so every list is laid out first, which serverList waits for.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.FramesListFromServerAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.LayoutDefAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Frame;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinition;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinitionCategory;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFile;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Sticker;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.TextStyle;
import com.ElbeRel.SelfieExpertPhotoPerfect.service.DownloadService;
import com.ElbeRel.SelfieExpertPhotoPerfect.service.DownloadStickerService;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.FramesListFromServerFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.PhotoMagezineFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.StickerLibActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.SubActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Frames from the server into the magazine collage, and the sticker library, against the
 * stand-in server on 127.0.0.1; the download rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFramesTest {
    /**
     * The Robolectric application, whose shadow gives the recorded service starts and the
     * registered receivers.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests read downloads through this store and also write to it directly, as
     * repeatedTapsShowMessages and downloadedFontPath do when they add a layout.
     */
    private final SaveSerializableFile store = SaveSerializableFile.getInstance();

    @Before
    public void setUp() throws Exception {
        // Called before the queues are cleared and before any screen is built, so every test
        // starts with it in place.
        TestSupport.server();
        // Both queues are static, so entries left by an earlier test would otherwise still be
        // there when a test starts a service.
        DownloadService.queue.clear();
        DownloadStickerService.queue.clear();
    }

    /**
     * The server-frames button lists the server's two-photo layouts; a tap downloads one through
     * DownloadService, the row updates, and back in the collage the layout is offered and builds
     * with its frame art.
     */
    @Test
    public void serverFrameIsDownloadedAndOfferedInMagazine() throws Exception {
        SubActivity sub = startMagazine();
        sub.findViewById(R.id.btnServerFrames).performClick();
        RecyclerView list = serverList(sub);
        // The list holds the two layouts the server offers for two photos, in this order.
        assertEquals(Arrays.asList(902, 903), ids(((FramesListFromServerAdapter) list.getAdapter()).layoutDefinitions));
        // viewServer marks a row that is not yet downloaded; it is hidden once the layout is
        // stored.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.viewServer).getVisibility());

        row(list, 0).performClick();
        TestSupport.idle();
        // The progress bar shows as soon as the tap records the download, before any service has
        // run.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.progressBar).getVisibility());
        // Robolectric only records the start, so the service is built from that intent and given
        // startCommand with flags 0 and start id 1 to do the work.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The download runs off the main thread, so this polls until the row has dropped both its
        // progress bar and its not-downloaded marker.
        TestSupport.waitFor(() -> row(list, 0).findViewById(R.id.progressBar).getVisibility() == View.GONE
                && row(list, 0).findViewById(R.id.viewServer).getVisibility() == View.GONE);
        assertTrue(store.isDownloaded(app, 902));

        // Going back returns to the magazine, whose frame list now has the downloaded layout 902
        // first.
        sub.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle();
        RecyclerView rvFrames = sub.findViewById(R.id.rvFrames);
        LayoutDefinition served = ((LayoutDefAdapter) rvFrames.getAdapter()).layoutDefinitions.get(0);
        assertEquals(902, (int) served.layoutID);
        // framePath points at a local file that the download wrote, not at the server URL.
        assertTrue(new File(served.framePath).isFile());
        rvFrames.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.idle();
        // The chosen layout builds a FrameLayout inside R.id.frame, with the frame art as its
        // foreground and one child per photo slot, so 2 children for 2 photos.
        FrameLayout photos = (FrameLayout) ((FrameLayout) sub.findViewById(R.id.frame)).getChildAt(0);
        assertTrue(((BitmapDrawable) photos.getForeground()).getBitmap().sameAs(BitmapFactory.decodeFile(served.framePath)));
        assertEquals(2, photos.getChildCount());
    }

    /**
     * The sticker library shows a tab per category, server and stored; a tapped server sticker is
     * downloaded and stored, and a tap on the stored one returns its path.
     */
    @Test
    public void stickerIsDownloadedAndReturned() {
        StickerLibActivity activity = Robolectric.buildActivity(StickerLibActivity.class).setup().visible().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The categories arrive after the server replies, so this polls for both tabs.
        TestSupport.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("smiley sticker", tabs.getTabAt(0).getText().toString());
        assertEquals("animals", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        TestSupport.idle();
        // Page fragments are found by the pager's tag, so the page for tab 1 must be selected and
        // laid out first.
        RecyclerView animals = page(activity, 1);
        assertEquals(2, animals.getAdapter().getItemCount());
        row(animals, 0).performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, row(animals, 0).findViewById(R.id.progressBar).getVisibility());
        // Same pattern as the frame download: the recorded start is turned into a real service
        // run.
        Robolectric.buildService(DownloadStickerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.waitFor(() -> row(animals, 0).findViewById(R.id.viewServer).getVisibility() == View.GONE
                && row(animals, 0).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Sticker 9001 is the first of the two animals stickers.
        assertTrue(store.isDownloadedSticker(app, 9001));

        // A second tap on the now stored sticker finishes the activity instead of downloading
        // again.
        row(animals, 0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("sticker");
        // The returned path matches the first sticker of stored category 1, so the stored list
        // puts animals at index 1.
        assertEquals(path, store.getFrameList(app).stickerCategory.get(1).stickers.get(0).path);
        assertTrue(new File(path).isFile());
    }

    /**
     * A second tap on a row being downloaded says so, and a tap on a layout stored meanwhile says it
     * is already downloaded; neither starts another download.
     */
    @Test
    public void repeatedTapsShowMessages() throws Exception {
        SubActivity sub = startMagazine();
        sub.findViewById(R.id.btnServerFrames).performClick();
        RecyclerView list = serverList(sub);

        // Row 1 is layout 903; its service start is recorded but never run, so its download stays
        // in progress.
        row(list, 1).performClick();
        assertNotNull(shadowOf(app).getNextStartedService());
        TestSupport.idle();
        // The second tap on the same row finds that download still pending and shows the
        // in-progress message.
        row(list, 1).performClick();
        TestSupport.waitFor(() -> TestSupport.findText(sub.getWindow().getDecorView(), "Downloading in progress") != null);

        // Adding layout 902 straight to the store marks it downloaded without any service; its
        // /data paths are never opened here.
        ArrayList<Frame> frames = new ArrayList<>(Arrays.asList(new Frame(0, 0, 270, 700, false, null),
                new Frame(270, 0, 270, 700, false, null)));
        store.addLayoutDefinition(app, new LayoutDefinition(902, frames, null, "/data/frame902.png",
                "/data/preview902.png", 540f, 700f, 2));
        row(list, 0).performClick();
        TestSupport.waitFor(() -> TestSupport.findText(sub.getWindow().getDecorView(),
                "You have already downloaded this frame") != null);
        // The first tap's start was taken at the earlier assertNotNull, so null here means neither
        // later tap started a download.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Offline, the sticker library does not ask the server and builds its tabs from the list it
     * holds, none in a new screen; DownloadService drops each queued layout unstored and stops.
     */
    @Test
    public void offlineSkipsTheServer() {
        // A null active network is how this test models being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StickerLibActivity activity = Robolectric.buildActivity(StickerLibActivity.class).setup().visible().get();
        // Several idle passes let any chained posts run, so an async server load would have had
        // time to fill the tabs.
        for (int i = 0; i < 5; i++) {
            TestSupport.idle();
        }
        // stickerCategories stays null, which shows no list was loaded from the server.
        assertNull(activity.stickerCategories);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());

        // The service is built directly and given two commands with start ids 1 and 2, so both
        // layouts are queued.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.onStartCommand(downloadIntent(902), 0, 1);
        service.onStartCommand(downloadIntent(903), 0, 2);
        TestSupport.idle();
        assertTrue(DownloadService.queue.isEmpty());
        // With nothing reachable, both queued layouts are dropped and the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(store.isDownloaded(app, 902));
        assertFalse(store.isDownloaded(app, 903));
    }

    /**
     * A lost connection while a layout or a sticker downloads drops only that one from its queue;
     * the next one is downloaded once the connection is back.
     */
    @Test
    public void lostConnectionMovesTheQueueOnByOne() throws Exception {
        DownloadService frames = Robolectric.buildService(DownloadService.class).create().get();
        frames.onStartCommand(downloadIntent(902), 0, 1);
        frames.onStartCommand(downloadIntent(903), 0, 2);
        // Layout 902 is downloaded, then the connection drops; only 902 leaves the queue and 903
        // waits.
        dropConnectionAfter(() -> store.isDownloaded(app, 902));
        assertEquals(Arrays.asList(903), ids(DownloadService.queue));
        // Once the connection is back, the remaining layout 903 is downloaded without a new
        // command.
        TestSupport.waitFor(() -> store.isDownloaded(app, 903));

        // Sticker URLs use the same base as layouts, giving for example
        // <base>files/sticker9001.png.
        String base = System.getProperty("frames.base.url") + "files/";
        DownloadStickerService stickers = Robolectric.buildService(DownloadStickerService.class).create().get();
        stickers.onStartCommand(new Intent().putExtra("def", new Sticker(9001, 11, "animals", base + "sticker9001.png")), 0, 1);
        stickers.onStartCommand(new Intent().putExtra("def", new Sticker(9002, 11, "animals", base + "sticker9002.png")), 0, 2);
        // Same check for stickers: 9001 is stored, the drop leaves only 9002 queued, and 9002
        // follows once back online.
        dropConnectionAfter(() -> store.isDownloadedSticker(app, 9001));
        assertEquals(1, DownloadStickerService.queue.size());
        assertEquals(9002, (int) DownloadStickerService.queue.get(0).id);
        TestSupport.waitFor(() -> store.isDownloadedSticker(app, 9002));
    }

    /**
     * The server-frames screen on a new view lists its frames again and listens for downloads
     * once.
     */
    @Test
    public void rebuiltFramesScreenListsAndListensOnce() {
        // A null category shows the served list for two photos.
        SubActivity sub = framesScreen(null);
        Fragment frag = sub.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detaching and reattaching keeps the same fragment but destroys and rebuilds its view.
        sub.getSupportFragmentManager().beginTransaction().detach(frag).commitNow();
        sub.getSupportFragmentManager().beginTransaction().attach(frag).commitNow();
        RecyclerView list = serverList(sub);
        assertEquals(Arrays.asList(902, 903), ids(((FramesListFromServerAdapter) list.getAdapter()).layoutDefinitions));
        // Exactly one receiver for filesDownloaded after the rebuild shows the fragment did not
        // register a second one.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("filesDownloaded")).size());
    }

    /**
     * A category with no served frames shows none and leaves the activity's list whole; a download
     * report then finds no row to update.
     */
    @Test
    public void emptyCategoryKeepsTheServedList() {
        SubActivity sub = framesScreen("none");
        // The activity's list is filled asynchronously, so this polls before reading it.
        TestSupport.waitFor(() -> sub.layoutDefinitionsForImageCount != null);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.txtNoItems).getVisibility());
        // The activity still holds both served layouts, even though the "none" category shows
        // none.
        assertEquals(Arrays.asList(902, 903), ids(sub.layoutDefinitionsForImageCount));
        // The report carries the def extra for 902; the test passes if handling it with no
        // matching row throws nothing.
        sub.sendBroadcast(new Intent("filesDownloaded").putExtras(downloadIntent(902)));
        TestSupport.idle();
    }

    /**
     * A font is found by its file name: a bundled one, one a stored layout downloaded, or none.
     */
    @Test
    public void downloadedFontPath() {
        // A font file under the app's files dir, which the stored layout's only text style refers
        // to.
        String served = new File(app.getFilesDir(), "Served-Regular.ttf").getPath();
        ArrayList<TextStyle> texts = new ArrayList<>(Arrays.asList(new TextStyle(20, 590, 500, 40, 2, 24, served,
                false, false, "#1e3a8a", "Served text", 1)));
        ArrayList<Frame> frames = new ArrayList<>(Arrays.asList(new Frame(70, 60, 400, 480, false, null)));
        store.addLayoutDefinition(app, new LayoutDefinition(901, frames, texts, "/data/frame901.png",
                "/data/preview901.png", 540f, 700f, 1));
        ArrayList<LayoutDefinitionCategory> categories = store.getFrameList(app).categories;

        // A bundled font resolves to its assets path under fonts/.
        assertEquals("fonts/Abel-Regular.ttf", store.downloadedFontPath("Abel-Regular.ttf", categories));
        // A font named by a stored layout's text style resolves to that layout's full path.
        assertEquals(served, store.downloadedFontPath("Served-Regular.ttf", categories));
        // A name found neither bundled nor in any stored layout gives null.
        assertNull(store.downloadedFontPath("Unknown.ttf", categories));
    }

    /** The magazine collage in SubActivity with two pictures, as Home › Collage opens it. */
    private SubActivity startMagazine() throws Exception {
        // Two 300x300 images, red and blue, so the collage has two photos to place.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(TestSupport.writeImage(300, 300, Color.RED),
                TestSupport.writeImage(300, 300, Color.BLUE)));
        // SubActivity is opened with the fragment's class name as its action and the photo paths
        // under SELECTED_IMAGES.
        Intent intent = new Intent(app, SubActivity.class).setAction(PhotoMagezineFrag.class.getName())
                .putStringArrayListExtra("SELECTED_IMAGES", paths);
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().visible().get();
        TestSupport.idle();
        return sub;
    }

    /** The server-frames screen for two photos in SubActivity, as the magazine opens it. */
    private SubActivity framesScreen(String category) {
        // getBundle receives 2 as the photo count and the category, which is null for the default
        // list.
        Intent intent = new Intent(app, SubActivity.class).setAction(FramesListFromServerFrag.class.getName())
                .putExtras(FramesListFromServerFrag.getBundle(2, category));
        return Robolectric.buildActivity(SubActivity.class, intent).setup().visible().get();
    }

    /**
     * Waits for the first queued download's background work; the connection then drops and comes
     * back before the queue moves on.
     */
    private void dropConnectionAfter(BooleanSupplier firstStored) throws InterruptedException {
        // Polls every 10 ms on the test thread for up to 10 s while the service works in the
        // background, failing once the deadline passes.
        for (long end = System.currentTimeMillis() + 10_000; !firstStored.getAsBoolean(); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved before it is cleared, so it can be put back afterwards.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // The broadcast and the main-looper idle let the app's connectivity receiver run while the
        // network is null.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The network is restored before the looper runs again, so the queue moves on with a
        // connection.
        shadowOf(manager).setActiveNetworkInfo(online);
        TestSupport.idle();
    }

    /** The server-frames list once its rows are laid out. */
    private static RecyclerView serverList(SubActivity sub) {
        TestSupport.idle();
        Fragment frag = sub.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(frag instanceof FramesListFromServerFrag);
        RecyclerView list = frag.getView().findViewById(R.id.recyclerView);
        // Waits until every adapter item has a laid-out child, so row can find a view holder at
        // any position.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** The grid of the sticker library's page at position. */
    private static RecyclerView page(StickerLibActivity activity, int position) {
        Fragment frag = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        return frag.getView().findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the list has no laid-out holder at that position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent downloadIntent(int id) {
        // One 540x700 frame, with frame and preview URLs built from the id, for example
        // frame902.png and preview902.png under <base>files/.
        ArrayList<Frame> frames = new ArrayList<>(Arrays.asList(new Frame(0, 0, 540, 700, false, null)));
        String base = System.getProperty("frames.base.url") + "files/";
        LayoutDefinition def = new LayoutDefinition(id, frames, null, base + "frame" + id + ".png",
                base + "preview" + id + ".png", 540f, 700f, 1);
        return new Intent(app, DownloadService.class).putExtra("def", def);
    }

    /**
     * Keeps the list order, so assertions on the result also check the order of layouts.
     */
    private static List<Integer> ids(List<LayoutDefinition> layouts) {
        List<Integer> ids = new ArrayList<>();
        for (LayoutDefinition layout : layouts) {
            ids.add(layout.layoutID);
        }
        return ids;
    }
}
