/*
 * Binds StickerLibActivity's pager, tabs, progress bar and toolbar on top of what
 * ApiActivity_ViewBinding binds, and clears them on unbind. The one-argument constructor searches
 * from the window's decor view, so the content view must already be set.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.ApiActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class StickerLibActivity_ViewBinding extends ApiActivity_ViewBinding {
  private StickerLibActivity target;

  @UiThread
  public StickerLibActivity_ViewBinding(StickerLibActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickerLibActivity_ViewBinding(StickerLibActivity target, View source) {
    // The superclass binds its fields first, before these lookups run.
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    StickerLibActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before super.unbind is reached again.
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;
    target.progressBar = null;
    target.toolbar = null;

    // This class's fields are cleared before the superclass clears its own, the reverse of the
    // bind order.
    super.unbind();
  }
}
