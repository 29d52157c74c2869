/*
 * Adds SubActivity's ad container to the fields bound by ApiActivity_ViewBinding and clears it on
 * unbind, before the superclass clears its own fields. The one-argument constructor searches from
 * the window's decor view.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.ApiActivity_ViewBinding;

public class SubActivity_ViewBinding extends ApiActivity_ViewBinding {
  private SubActivity target;

  @UiThread
  public SubActivity_ViewBinding(SubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubActivity_ViewBinding(SubActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if ad_view_container is missing, which makes onCreate fail before showAdView adds a
    // banner to it.
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adViewContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.adViewContainer = null;

    super.unbind();
  }
}
