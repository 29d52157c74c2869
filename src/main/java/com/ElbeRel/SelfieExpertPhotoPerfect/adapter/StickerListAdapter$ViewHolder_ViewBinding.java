/*
 * Binds a StickerListAdapter.ViewHolder to its row: the constructor finds the frame, image view,
 * progress bar and server marker view by id and assigns them to the holder. Frame clicks go
 * through a debouncing listener to the holder's onClick. unbind clears all four fields and
 * detaches the listener through the saved frameView. It throws if called again.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

public class StickerListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StickerListAdapter.ViewHolder target;

    private View frameView;

    @UiThread
    public StickerListAdapter$ViewHolder_ViewBinding(final StickerListAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // Kept in frameView so unbind can remove the click listener.
        view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
        frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // viewServer is kept as a plain View because the adapter only toggles its visibility.
        target.viewServer = Utils.findRequiredView(source, R.id.viewServer, "field 'viewServer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frame = null;
        target.imageView = null;
        target.progressBar = null;
        target.viewServer = null;

        // The frame is reached through frameView because target.frame was cleared above.
        frameView.setOnClickListener(null);
        frameView = null;
    }
}
