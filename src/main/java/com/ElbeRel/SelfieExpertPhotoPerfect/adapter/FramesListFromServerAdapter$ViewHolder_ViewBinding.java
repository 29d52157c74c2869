/*
 * Wires the views of one FramesListFromServerAdapter row onto its ViewHolder fields and sends
 * clicks on the frame to the holder's onClick, then undoes that wiring in unbind. The constructor
 * looks up each view by id in the row view and throws if one is absent. unbind clears the fields
 * and the click listener, and it may run only once, since a second call finds target null and
 * throws.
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

public class FramesListFromServerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FramesListFromServerAdapter.ViewHolder target;

  /**
   * Kept apart from target.frame so unbind can still remove the click listener after the holder's
   * fields are cleared.
   */
  private View frameView;

  @UiThread
  public FramesListFromServerAdapter$ViewHolder_ViewBinding(
      final FramesListFromServerAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewServer = Utils.findRequiredView(source, R.id.viewServer, "field 'viewServer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FramesListFromServerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;
    target.progressBar = null;
    target.viewServer = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
