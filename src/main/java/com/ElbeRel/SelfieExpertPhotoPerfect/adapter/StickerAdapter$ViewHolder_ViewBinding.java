/*
 * Binds a StickerAdapter.ViewHolder to its inflated row by id: the constructor finds the image
 * view and the frame, stores them in the holder's fields, and sends frame clicks through a
 * debouncing listener to the holder's onClick. unbind undoes this by clearing the holder's fields
 * and removing the listener from the frame view kept in frameView. unbind can run only once per
 * instance.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

public class StickerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StickerAdapter.ViewHolder target;

    private View frameView;

    @UiThread
    public StickerAdapter$ViewHolder_ViewBinding(final StickerAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        // The frame view is both the field and the click target. It is kept in frameView so
        // unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
        frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws, so each binding may be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.frame = null;

        // frameView is kept separately because target.frame was nulled just above and the listener
        // must still be detached from the same view.
        frameView.setOnClickListener(null);
        frameView = null;
    }
}
