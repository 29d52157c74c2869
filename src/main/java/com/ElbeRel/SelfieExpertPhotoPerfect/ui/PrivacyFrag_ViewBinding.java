/*
 * Connects PrivacyFrag's annotated fields and its click handler to views found under a source
 * view, and undoes that in unbind. The constructor looks up each required id, casts it to the
 * field's type, and keeps the two clickable views so their listeners can be removed later. Both
 * listeners forward to target.onClick, which tells the views apart by id. unbind may run once; a
 * second call throws because target is already null.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

public class PrivacyFrag_ViewBinding implements Unbinder {
  private PrivacyFrag target;

  private View privacyPolicyClickable;
  private View startClickable;

  public PrivacyFrag_ViewBinding(final PrivacyFrag target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail, with this text naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onClick'");
    target.privacyPolicy = Utils.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'", TextView.class);
    // Kept only so unbind can detach this view's listener.
    privacyPolicyClickable = view;
    // The debouncing listener filters rapid repeated taps, so onClick does not run twice for one
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    startClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // img has no click handler, so only a typed lookup is needed and no view is kept for
    // unbinding.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrivacyFrag target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyPolicy = null;
    target.start = null;
    target.img = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    privacyPolicyClickable.setOnClickListener(null);
    privacyPolicyClickable = null;
    startClickable.setOnClickListener(null);
    startClickable = null;
  }
}
