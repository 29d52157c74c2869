package com.ElbeRel.SelfieExpertPhotoPerfect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ElbeRel.SelfieExpertPhotoPerfect.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.FramesServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: starting the home screen, letting time and background work pass, and
 * making picture files.
 */
public final class TestSupport {
    private static FramesServer server;

    private TestSupport() {
    }

    /**
     * The stand-in frames and sticker server on 127.0.0.1, started once for the test JVM, with
     * "frames.base.url" pointing at it. Call it before anything uses ApiClient: ApiClient keeps its
     * first clients for good.
     */
    public static synchronized FramesServer server() throws IOException {
        if (server == null) {
            server = FramesServer.start(0);
            System.setProperty("frames.base.url", server.baseUrl());
        }
        return server;
    }

    /**
     * MainActivity with every permission the app asks for granted, shown and laid out.
     */
    public static MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
        return activity;
    }

    /**
     * Runs what is due on the main looper, letting 100 ms pass.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Idles the main looper until the condition holds, while background threads (Glide, OkHttp,
     * AsyncTask) do their part; fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in 10 s");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A JPEG of one colour, as a camera or the gallery would give.
     */
    public static String writeImage(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return writeImage(bitmap);
    }

    public static String writeImage(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("picked", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /**
     * The first shown TextView under root whose text starts with prefix (a Snackbar's message, a
     * collage's text), or null.
     */
    public static TextView findText(View root, String prefix) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
