/*
 * Covers the splash permission flow and its delayed start of MainActivity, each home button and
 * link, and the done screen. Timing is driven with idleFor on the main looper, so exact delays can
 * be tested without waiting in real time. File picks are answered by feeding results back through
 * ShadowActivity.receiveResult. shown reads whichever fragment sits in R.id.container.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ElbeRel.SelfieExpertPhotoPerfect.ui.CameraFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.DoneFragment;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.EditFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.MainActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.PhotoMagezineFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.PrivacyFrag;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.SplashActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.SubActivity;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * With the permissions granted the home screen opens after 3 s, not before.
     */
    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        // With every permission already granted, the splash only waits for its delay.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2.9 s nothing has started yet; the next 200 ms take the clock past 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * One permission denied keeps the splash up with the snackbar.
     */
    @Test
    public void deniedPermissionShowsSnackbar() {
        // RECORD_AUDIO is left ungranted, so the splash requests permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] grants = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // The grant array follows the order the splash asked in: -1 (denied) for RECORD_AUDIO
            // and 0 (granted) for the rest.
            grants[i] = asked[i].equals(Manifest.permission.RECORD_AUDIO) ? -1 : 0;
        }
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, grants);
        // 500 ms gives the snackbar time to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView text = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(splash.getString(R.string.give_permission_access), text.getText().toString());
        // Waiting past the 3 s splash delay shows that home is never started while a permission is
        // denied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The only activity started is the system's permission dialog.
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Each home button and link reaches its screen; the picker's answers come from the host.
     */
    @Test
    public void homeButtonsReachTheirScreens() throws Exception {
        MainActivity main = TestSupport.startMain();
        ShadowActivity shadow = shadowOf(main);
        assertNotNull(main.findViewById(R.id.mSlideList));   // the slide list keeps its id

        main.findViewById(R.id.btnCamera).performClick();
        TestSupport.idle();
        assertTrue(shown(main) instanceof CameraFrag);
        // Popping returns to home, so the next button is clicked from the home screen.
        main.getSupportFragmentManager().popBackStackImmediate();

        main.findViewById(R.id.tvPrivacyPolicy).performClick();
        TestSupport.idle();
        assertTrue(shown(main) instanceof PrivacyFrag);
        // Start on the privacy screen leads on to the camera screen.
        main.findViewById(R.id.start).performClick();
        TestSupport.idle();
        assertTrue(shown(main) instanceof CameraFrag);
        // An inclusive pop with a null name empties the whole back stack.
        main.getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        TestSupport.idle();

        String picture = TestSupport.writeImage(40, 30, Color.BLUE);
        main.findViewById(R.id.btnEdit).performClick();
        TestSupport.idle();
        // Edit opens a GET_CONTENT picker for a result.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        TestSupport.idle();
        Fragment edit = shown(main);
        assertTrue(edit instanceof EditFrag);
        String copy = edit.getArguments().getString("SELECTED_IMAGES");
        // Equal file lengths show that EditFrag receives a file with the picked picture's contents
        // under SELECTED_IMAGES.
        assertEquals(new File(picture).length(), new File(copy).length());
        main.getSupportFragmentManager().popBackStackImmediate();

        main.findViewById(R.id.btnCollage).performClick();
        TestSupport.idle();
        pick = shadow.getNextStartedActivityForResult();
        // The collage picker allows picking several pictures.
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent answer = new Intent();
        // The answer holds two file URIs in its clip data, the blue picture and a new red one.
        answer.setClipData(android.content.ClipData.newRawUri(null, Uri.fromFile(new File(picture))));
        answer.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(new File(TestSupport.writeImage(40, 30, Color.RED)))));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, answer);
        // Collage opens SubActivity with PhotoMagezineFrag as the action and both paths.
        Intent collage = shadow.getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(PhotoMagezineFrag.class.getName(), collage.getAction());
        ArrayList<String> paths = collage.getStringArrayListExtra("SELECTED_IMAGES");
        assertEquals(2, paths.size());
    }

    /**
     * The done screen shows the picture it was given.
     */
    @Test
    public void doneScreenShowsTheSavedPicture() throws Exception {
        // A 60x40 green picture, so the centre pixel is green with little red.
        String picture = TestSupport.writeImage(60, 40, Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(DoneFragment.class.getName()).putExtras(DoneFragment.getBundle(picture));
        SubActivity done = Robolectric.buildActivity(SubActivity.class, intent).setup().visible().get();
        // The done fragment's root view is itself the ImageView.
        ImageView image = (ImageView) shown(done).getView();
        // The picture loads asynchronously, so this polls until a bitmap drawable is set.
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shownBitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertNotNull(shownBitmap);
        int pixel = shownBitmap.getPixel(shownBitmap.getWidth() / 2, shownBitmap.getHeight() / 2);
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 50);
    }

    /**
     * Null when no fragment is in the container.
     */
    private static Fragment shown(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
