/*
 * Binds HomeFrag to its layout. Three buttons and a RecyclerView go into the fragment's fields,
 * and those three buttons plus two privacy text views send clicks to the fragment's single
 * onClick. The views with listeners are also held here so that unbind, which runs once after
 * construction, can remove the listeners and clear the fragment's fields; a second unbind throws.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

public class HomeFrag_ViewBinding implements Unbinder {
    private HomeFrag target;

    /**
     * tvPrivacyPolicy and tvPrivacyOption have no field in HomeFrag, so these two are the only
     * references kept to them.
     */
    private View btnCameraView;
    private View btnCollageView;
    private View btnEditView;
    private View tvPrivacyPolicyView;
    private View tvPrivacyOptionView;

    public HomeFrag_ViewBinding(final HomeFrag target, View source) {
        this.target = target;

        View view;
        // btnCamera, btnCollage and btnEdit are stored as plain View, so a lookup fails only if
        // the id is missing, never for its type.
        view = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'onClick'");
        target.btnCamera = view;
        btnCameraView = view;
        // All five listeners call the same onClick, which must tell the views apart by the clicked
        // view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCollage, "field 'btnCollage' and method 'onClick'");
        target.btnCollage = view;
        btnCollageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
        target.btnEdit = view;
        btnEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // mSlideList is the one typed lookup here and throws if the view is not a RecyclerView.
        target.mSlideList = Utils.findRequiredViewAsType(source, R.id.mSlideList, "field 'mSlideList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'onClick'");
        tvPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrivacyOption, "method 'onClick'");
        tvPrivacyOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFrag target = this.target;
        // this.target is checked and cleared first, so calling unbind twice throws rather than
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCamera = null;
        target.btnCollage = null;
        target.btnEdit = null;
        target.mSlideList = null;

        // Each anonymous listener captures the fragment, so removing them stops the views from
        // keeping it reachable after unbind.
        btnCameraView.setOnClickListener(null);
        btnCameraView = null;
        btnCollageView.setOnClickListener(null);
        btnCollageView = null;
        btnEditView.setOnClickListener(null);
        btnEditView = null;
        tvPrivacyPolicyView.setOnClickListener(null);
        tvPrivacyPolicyView = null;
        tvPrivacyOptionView.setOnClickListener(null);
        tvPrivacyOptionView = null;
    }
}
