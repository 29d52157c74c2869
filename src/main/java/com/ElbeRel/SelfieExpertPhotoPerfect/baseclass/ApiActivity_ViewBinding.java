/*
 * Butter Knife binder. The constructor finds the toolbar in the source view and stores it on the
 * activity, and unbind clears both that field and the target. The one-argument constructor uses
 * the window's decor view as the source.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.baseclass;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

/**
 * Binds the toolbar every activity layout holds. Subclass bindings bind their own fields after
 * this one.
 */
public class ApiActivity_ViewBinding implements Unbinder {
  private ApiActivity target;

  @UiThread
  public ApiActivity_ViewBinding(ApiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApiActivity_ViewBinding(ApiActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or if the view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
