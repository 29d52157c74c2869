/*
 * Launch screen that requests a set of runtime permissions as soon as it is created. When every
 * entry in the result is granted, it waits three seconds, opens MainActivity and finishes itself.
 * If any entry is denied, it shows a snackbar and stays on this screen, because the shown code
 * makes no second request. setUpLauncher must run inside onCreate, before launch, since an
 * activity-result launcher has to be registered before the activity starts.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.Map;

public class SplashActivity extends BaseActivity {
    /**
     * Anchor for the denial snackbar; it is assigned before the request is launched because the
     * callback reads it.
     */
    private RelativeLayout parentL;
    /**
     * Replaced on every onCreate. The registered callback refers to the activity instance that
     * registered it.
     */
    public ActivityResultLauncher<String[]> mPermissionResultMultiple;

    /**
     * Permission set asked for below API 33.
     */
    private String[] multiPerm = new String[]{
            WRITE_EXTERNAL_STORAGE,
            CAMERA,
            RECORD_AUDIO
    };
    /**
     * From API 33 (TIRAMISU), READ_MEDIA_IMAGES is requested and WRITE_EXTERNAL_STORAGE is left
     * out.
     */
    private String[] multiPermApi33 = new String[]{
            CAMERA,
            RECORD_AUDIO,
            READ_MEDIA_IMAGES
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        parentL = findViewById(R.id.parentL);

        // Registration comes first; launching an unregistered launcher would fail.
        setUpLauncher();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPermissionResultMultiple.launch(multiPermApi33);
        } else {
            mPermissionResultMultiple.launch(multiPerm);
        }
    }

    private void setUpLauncher() {
        mPermissionResultMultiple =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                // Starts true, so an empty result map counts as all granted and
                                // goes on to performAction.
                                boolean allAreGranted = true;
                                // Any false value clears the flag; the loop does not stop early.
                                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                                    if (!entry.getValue()) {
                                        allAreGranted = false;
                                    }
                                }
                                if (!allAreGranted) {
                                    Snackbar.make(parentL, getResources().getString(R.string.give_permission_access),
                                            Snackbar.LENGTH_SHORT).show();
                                } else {
                                    performAction();
                                }
                            }
                        });
    }

    public void performAction() {
        // The delay in milliseconds before leaving the splash screen.
        int SPLASH_TIME_OUT = 3000;
        // The Handler is tied to the looper of the calling thread, which is the main thread here
        // because the permission callback runs on it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips navigation if the activity was destroyed during the delay, so MainActivity
                // is not started from a finished splash.
                if (isDestroyed()) {
                    return;
                }
                goToMain();
            }
        }, SPLASH_TIME_OUT);

    }

    private void goToMain() {
        final Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        // Finishing here takes the splash screen off the back stack, so back from MainActivity
        // does not return to it.
        supportFinishAfterTransition();
    }
}
