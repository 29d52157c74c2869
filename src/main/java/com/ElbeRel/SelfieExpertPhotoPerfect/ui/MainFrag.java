/*
 * Extends PhotoGridFrag with a share panel. ivGoToShare renders frameLayout to a file, records its
 * path in savedPath and opens the panel, and each share button sends that file. The share intent
 * wraps the file in a FileProvider URI under the package name plus ".provider" and grants the
 * receiver read access. ivGoToMain pops the whole back stack, and ivBack acts like the system back
 * button.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

import java.io.File;

/**
 * The grid collage of the camera's shots, with its share panel. Opening the panel saves the
 * collage to the gallery, and the share buttons send that file.
 */
public class MainFrag extends PhotoGridFrag {
    @BindView(R.id.contShare)
    View contShare;
    @BindView(R.id.ivGoToMain)
    View ivGoToMain;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView hsv;
    @BindView(R.id.tvSaved)
    TextView tvSaved;
    private String savedPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.ivGoToMain, R.id.ivGoToShare, R.id.share, R.id.shareInsta, R.id.sharewhatsapp,
            R.id.shareFacebook, R.id.shareTwitter, R.id.ivBackShare, R.id.ivBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivGoToShare:
                // The panel opens even if the save fails; tvSaved shows only when a file was
                // written.
                onSaveClick();
                contShare.setVisibility(View.VISIBLE);
                break;
            case R.id.ivBackShare:
                contShare.setVisibility(View.GONE);
                break;
            case R.id.share:
                share(null);
                break;
            case R.id.shareInsta:
                share("com.instagram.android");
                break;
            case R.id.sharewhatsapp:
                share("com.whatsapp");
                break;
            case R.id.shareFacebook:
                share("com.facebook.katana");
                break;
            case R.id.shareTwitter:
                share("com.twitter.android");
                break;
            case R.id.ivGoToMain:
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Saves the collage as shown. A failed save keeps the last saved file.
     */
    public void onSaveClick() {
        // frameLayout and imageUtility come from PhotoGridFrag; the view is drawn to a bitmap as
        // it looks right now.
        String path = imageUtility.saveBitmap(imageUtility.loadBitmapFromView(frameLayout), null);
        if (path != null) {
            savedPath = path;
            imageUtility.updateGallery(getActivity(), path);
            tvSaved.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null package offers every app that takes a picture; otherwise only that app is asked.
     */
    private void share(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".provider", new File(savedPath)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName == null) {
            startActivity(Intent.createChooser(intent, null));
            return;
        }
        try {
            startActivity(intent.setPackage(packageName));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
