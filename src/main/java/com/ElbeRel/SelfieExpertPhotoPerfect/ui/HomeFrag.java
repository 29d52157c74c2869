/*
 * Builds the home screen from frag_home, shows a horizontal list of three slide drawables, and
 * turns button taps into requests to the host activity. Camera, Collage and Edit taps call
 * MainActivity.checkPermission with an action string, and either privacy text opens PrivacyFrag.
 * The host is cast to BaseActivity for the action bar and to MainActivity for clicks, so the
 * fragment works only inside MainActivity.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.ViewItemAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;

/**
 * Home screen: the Camera, Collage and Edit buttons, a slide list and the privacy links.
 */
public class HomeFrag extends Fragment {
    @BindView(R.id.btnCamera)
    View btnCamera;
    @BindView(R.id.btnCollage)
    View btnCollage;
    @BindView(R.id.btnEdit)
    View btnEdit;
    @BindView(R.id.mSlideList)
    RecyclerView mSlideList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The intro (PrivacyFrag) hides the title bar; it shows again on the way back.
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        View view = inflater.inflate(R.layout.frag_home, container, false);
        // Binding must happen before mSlideList is used below, because the annotated fields stay
        // null until then.
        ButterKnife.bind(this, view);
        // Horizontal and not reversed, so the three slides scroll left to right in array order.
        mSlideList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mSlideList.setAdapter(new ViewItemAdapter(getActivity(),
                new Integer[]{R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3}, null));
        return view;
    }

    @OnClick({R.id.btnCamera, R.id.btnCollage, R.id.btnEdit, R.id.tvPrivacyPolicy, R.id.tvPrivacyOption})
    void onClick(View view) {
        switch (view.getId()) {
            // The action strings must match the cases in MainActivity.performAction; an unknown
            // one passes the permission check and then does nothing.
            case R.id.btnCamera:
                ((MainActivity) getActivity()).checkPermission("CAMERA");
                break;
            case R.id.btnCollage:
                ((MainActivity) getActivity()).checkPermission("COLLAGE");
                break;
            case R.id.btnEdit:
                ((MainActivity) getActivity()).checkPermission("EDIT");
                break;
            // Both privacy texts lead to the same fragment with no arguments.
            case R.id.tvPrivacyPolicy:
            case R.id.tvPrivacyOption:
                ((MainActivity) getActivity()).replaceFragment(PrivacyFrag.class.getName(),
                        PrivacyFrag.class.getName(), null);
                break;
        }
    }
}
