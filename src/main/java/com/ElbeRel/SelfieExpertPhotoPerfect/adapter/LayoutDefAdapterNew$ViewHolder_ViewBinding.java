/*
 * Wires the image, the clickable frame and the separator view of a LayoutDefAdapterNew row onto
 * its holder, and sends frame clicks to the holder's onClick. The constructor throws if the row
 * layout lacks any of the ids. unbind nulls all three fields, drops the frame listener, and throws
 * if the bindings were already cleared.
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

public class LayoutDefAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private LayoutDefAdapterNew.ViewHolder target;

  /**
   * Kept apart from the holder's field so the listener can still be removed after target.frame is
   * set to null.
   */
  private View frameView;

  @UiThread
  public LayoutDefAdapterNew$ViewHolder_ViewBinding(final LayoutDefAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSaperator = Utils.findRequiredView(source, R.id.tvSaperator, "field 'tvSaperator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutDefAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;
    target.tvSaperator = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
