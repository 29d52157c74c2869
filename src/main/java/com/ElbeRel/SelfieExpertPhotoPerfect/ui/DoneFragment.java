/*
 * Displays a saved picture given by file path: getBundle puts the path under "PATH", and
 * onCreateView reads it and loads it with Glide into a plain ImageView.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Shows the picture that was just saved.
 */
public class DoneFragment extends Fragment {

    public static Bundle getBundle(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("PATH", path);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // getArguments() is used unchecked, so the fragment must be created with getBundle's
        // bundle.
        Glide.with(this).load(getArguments().getString("PATH")).into(imageView);
        return imageView;
    }
}
