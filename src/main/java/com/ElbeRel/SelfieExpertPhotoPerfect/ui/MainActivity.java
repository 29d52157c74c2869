/*
 * Hosts the app's fragments and links the home buttons to permission checks, content pickers and
 * the screens that follow. checkPermission stores the chosen action and either runs performAction
 * at once or asks for the permission, and onPermissionsResult runs it later. performAction opens
 * the camera or launches a single or multi-image picker. Picked URIs are copied into files by
 * copyToFile, and the paths go under SELECTED_IMAGES to the editor or the collage screen. Back
 * presses and result code 102 are forwarded to the CameraFrag or EditFrag in the container.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFile;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home of the app. Camera, Edit and Collage ask for what they need first; Edit and Collage then
 * let the user pick pictures, which are copied to files before they are handed on.
 */
public class MainActivity extends BaseActivity {
    private static final String SELECTED_IMAGES = "SELECTED_IMAGES";
    private ViewGroup adViewContainer;
    private AdView adView;
    private ImageUtility imageUtility;
    private String action;
    private ActivityResultLauncher<String[]> permissionLauncher;
    private ActivityResultLauncher<String> pickImage;
    private ActivityResultLauncher<String> pickImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        imageUtility = ImageUtility.getInstance();
        adViewContainer = findViewById(R.id.ad_view_container);
        showAdView(true);
        // All three launchers are registered in onCreate, before the activity starts, as the
        // Activity Result API requires.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionsResult);
        // A null uri means the user left the picker without choosing, and then nothing opens.
        pickImage = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                edit(uri);
            }
        });
        // The multi-picker may return an empty list, which collage() ends up ignoring.
        pickImages = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), this::collage);
        // Only on first creation: after recreation the fragment manager restores the shown
        // fragment, and adding HomeFrag again would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(HomeFrag.class.getName(), null, null);
        }
    }

    /**
     * Each call builds a new AdView and adds it to the container; the show flag is passed to
     * ImageUtility.showAdView.
     */
    public void showAdView(boolean show) {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.addBannerId));
        adViewContainer.addView(adView);
        imageUtility.loadBanner(this, adView);
        imageUtility.showAdView(this, adView, show, adViewContainer);
    }

    /**
     * action is "CAMERA", "EDIT" or "COLLAGE". Permissions not yet granted are asked for first.
     */
    public void checkPermission(String action) {
        this.action = action;
        // The camera needs CAMERA. Every other action needs READ_MEDIA_IMAGES on Android 13
        // (TIRAMISU) and later and WRITE_EXTERNAL_STORAGE below it.
        String permission = action.equals("CAMERA") ? CAMERA
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? READ_MEDIA_IMAGES : WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            performAction();
        } else {
            // action was stored above because the answer arrives later in onPermissionsResult,
            // which reaches it through performAction.
            permissionLauncher.launch(new String[]{permission});
        }
    }

    private void onPermissionsResult(Map<String, Boolean> result) {
        // Only one permission is requested, so any false entry means it was refused and the action
        // is dropped with a notice.
        if (result.containsValue(false)) {
            Snackbar.make(adViewContainer, R.string.give_permission_access, Snackbar.LENGTH_SHORT).show();
        } else {
            performAction();
        }
    }

    private void performAction() {
        // An action matching no case does nothing.
        switch (action) {
            case "CAMERA":
                replaceFragment(CameraFrag.class.getName(), CameraFrag.class.getName(), null);
                break;
            case "EDIT":
                pickImage.launch("image/*");
                break;
            case "COLLAGE":
                pickImages.launch("image/*");
                break;
        }
    }

    private void edit(Uri uri) {
        // A failed copy gives null, and the editor is not opened.
        String path = copyToFile(uri);
        if (path != null) {
            Bundle bundle = new Bundle();
            bundle.putString(SELECTED_IMAGES, path);
            replaceFragment(EditFrag.class.getName(), EditFrag.class.getName(), bundle);
        }
    }

    /**
     * Only the first maxSelectionPhotos pictures are used.
     */
    private void collage(List<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // The limit is checked before each copy and failed copies don't count: with a limit of
            // 4 and 6 pictures picked, the loop stops once 4 paths are collected.
            if (paths.size() == SaveSerializableFile.maxSelectionPhotos) {
                break;
            }
            String path = copyToFile(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        // If every copy failed, no collage screen is launched.
        if (!paths.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(SELECTED_IMAGES, paths);
            launchSubActivity(PhotoMagezineFrag.class.getName(), bundle);
        }
    }

    private String copyToFile(Uri uri) {
        // Asks ImageUtility for a new output file under ".Temp" with a .jpg suffix; the bytes are
        // copied as they are, whatever the source format.
        String path = imageUtility.getOutputMediaFile(this, ".Temp", ".jpg").getPath();
        // try-with-resources closes both streams even when reading or writing fails.
        try (InputStream input = getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream, and only the count bytes filled in each 8
            // KB pass are written.
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * Shows the grid collage of the camera's shots. The list is copied, since the camera reuses
     * its own.
     */
    public void goToMainFrag(ArrayList<String> paths, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SELECTED_IMAGES, new ArrayList<>(paths));
        bundle.putInt("id", layoutId);
        replaceFragment(MainFrag.class.getName(), MainFrag.class.getName(), bundle);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // CameraFrag and EditFrag handle back themselves; default back handling runs only for
        // other fragments.
        if (fragment instanceof CameraFrag) {
            ((CameraFrag) fragment).onBackPressed();
        } else if (fragment instanceof EditFrag) {
            ((EditFrag) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The square-fit screen (request 102) hands back the file the editor shows next.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // data is read only for an OK result on request 102, and the path goes only to an EditFrag
        // that is still in the container.
        if (requestCode == 102 && resultCode == RESULT_OK && fragment instanceof EditFrag) {
            ((EditFrag) fragment).setImage(data.getStringExtra("PATH"));
        }
    }
}
