/*
 * Binds a StickerCategoryAdapter.ViewHolder to its row: the constructor finds the text view and
 * the container by id and stores them in the holder. It also routes container clicks through a
 * debouncing listener to the holder's onClick. unbind clears both fields and detaches the listener
 * from the container kept in contView. A second unbind throws.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

public class StickerCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StickerCategoryAdapter.ViewHolder target;

    private View contView;

    @UiThread
    public StickerCategoryAdapter$ViewHolder_ViewBinding(final StickerCategoryAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
        // The found view becomes the field, the click target, and contView, which unbind uses
        // to remove the listener.
        view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
        // cont is typed as a plain View, so no cast is needed, unlike the frame in the sticker
        // bindings.
        target.cont = view;
        contView = view;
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
        StickerCategoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt = null;
        target.cont = null;

        // target.cont is already null at this point, so the listener is removed through contView.
        contView.setOnClickListener(null);
        contView = null;
    }
}
