package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.ViewItemAdapter;

/**
 * Home screen: the Camera, Collage and Edit buttons, a slide list and the privacy links.
 */
public class HomeFrag extends Fragment {
    View btnCamera;
    View btnCollage;
    View btnEdit;
    RecyclerView mSlideList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, view);
        mSlideList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mSlideList.setAdapter(new ViewItemAdapter(getActivity(),
                new Integer[]{R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3}, null));
        return view;
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCamera:
                ((MainActivity) getActivity()).checkPermission("CAMERA");
                break;
            case R.id.btnCollage:
                ((MainActivity) getActivity()).checkPermission("COLLAGE");
                break;
            case R.id.btnEdit:
                ((MainActivity) getActivity()).checkPermission("EDIT");
                break;
            case R.id.tvPrivacyPolicy:
            case R.id.tvPrivacyOption:
                ((MainActivity) getActivity()).replaceFragment(PrivacyFrag.class.getName(),
                        PrivacyFrag.class.getName(), null);
                break;
        }
    }
}
