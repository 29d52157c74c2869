/*
 * Connects an EditFrag to the views of its inflated layout. The constructor looks up each required
 * view by id and stores most of them in the fragment's fields. It routes clicks on nine views, and
 * long presses on three of them, back to the fragment's onClick and onLongClick. Views that carry
 * listeners are also kept in this object's own fields so that unbind can detach them later. unbind
 * runs once after construction; it clears the fragment's view fields and every listener set here,
 * and a second call throws.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.google.android.material.tabs.TabLayout;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag_ViewBinding implements Unbinder {
    private EditFrag target;

    /**
     * These keep the views that got listeners so unbind can remove them; for six of them (ivBack
     * through cancel) the fragment has no field, so these are the only references this binding
     * holds to them.
     */
    private View ivResetView;
    private View ivResetAllView;
    private View ivSaveView;
    private View ivBackView;
    private View tvAddTextView;
    private View tvFontView;
    private View tvColorsView;
    private View doneView;
    private View cancelView;

    /**
     * source is the root to search. Each ButterKnife lookup throws if the id is missing or the
     * view has another type, and the quoted text names the field or method in the error. A layout
     * change that drops or retypes a view therefore fails here, not at first use.
     */
    public EditFrag_ViewBinding(final EditFrag target, View source) {
        this.target = target;

        View view;
        // flMain, bottomToolbar, seekBarsCont, contTextMenu and bottomActionButtons are stored as
        // plain View, so no type is checked for them.
        target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
        target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);
        // The one local view is reused for every lookup that needs listeners; each result is saved
        // into a field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.ivReset, "field 'ivReset', method 'onClick', and method 'onLongClick'");
        // castView checks the type of a view already found, because the same view must first be
        // kept untyped for its listeners.
        target.ivReset = Utils.castView(view, R.id.ivReset, "field 'ivReset'", ImageView.class);
        ivResetView = view;
        // DebouncingOnClickListener calls doClick only when it is not dropping a rapid repeat, so
        // a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The boolean from the fragment's onLongClick is passed back as is; returning true
        // consumes the press, so Android performs no click on release.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View pressed) {
                return target.onLongClick(pressed);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivResetAll, "field 'ivResetAll', method 'onClick', and method 'onLongClick'");
        target.ivResetAll = Utils.castView(view, R.id.ivResetAll, "field 'ivResetAll'", ImageView.class);
        ivResetAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View pressed) {
                return target.onLongClick(pressed);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSave, "field 'ivSave', method 'onClick', and method 'onLongClick'");
        target.ivSave = Utils.castView(view, R.id.ivSave, "field 'ivSave'", ImageView.class);
        ivSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View pressed) {
                return target.onLongClick(pressed);
            }
        });
        target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
        target.rvDraw = Utils.findRequiredViewAsType(source, R.id.rvDraw, "field 'rvDraw'", RecyclerView.class);
        target.contTextMenu = Utils.findRequiredView(source, R.id.contTextMenu, "field 'contTextMenu'");
        target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
        target.bottomActionButtons = Utils.findRequiredView(source, R.id.bottomActionButtons, "field 'bottomActionButtons'");
        target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
        // From here on the views get a click listener only and are not stored in the fragment,
        // which tells them apart in onClick by the clicked view.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddText, "method 'onClick'");
        tvAddTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFont, "method 'onClick'");
        tvFontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvColors, "method 'onClick'");
        tvColorsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is read and cleared before anything else, so a repeat call sees null and
        // throws instead of clearing twice.
        EditFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields releases the view tree that the fragment would
        // otherwise keep after its view is destroyed.
        target.flMain = null;
        target.ivMain = null;
        target.ivCompare = null;
        target.bottomToolbar = null;
        target.sbValue = null;
        target.tabLayout = null;
        target.ivReset = null;
        target.ivResetAll = null;
        target.ivSave = null;
        target.seekBarsCont = null;
        target.rvFilters = null;
        target.progressBar = null;
        target.stickerView = null;
        target.rvDraw = null;
        target.contTextMenu = null;
        target.textSelected = null;
        target.bottomActionButtons = null;
        target.rvFonts = null;

        // Each anonymous listener captures the fragment, so removing them stops the views from
        // keeping the fragment reachable; the local view fields are then dropped too.
        ivResetView.setOnClickListener(null);
        ivResetView.setOnLongClickListener(null);
        ivResetView = null;
        ivResetAllView.setOnClickListener(null);
        ivResetAllView.setOnLongClickListener(null);
        ivResetAllView = null;
        ivSaveView.setOnClickListener(null);
        ivSaveView.setOnLongClickListener(null);
        ivSaveView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvAddTextView.setOnClickListener(null);
        tvAddTextView = null;
        tvFontView.setOnClickListener(null);
        tvFontView = null;
        tvColorsView.setOnClickListener(null);
        tvColorsView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
