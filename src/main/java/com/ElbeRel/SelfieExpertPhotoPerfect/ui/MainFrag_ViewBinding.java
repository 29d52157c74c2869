package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

/**
 * Binds MainFrag's views and click handlers to the inflated layout. Clickable views are kept in
 * fields so unbind can detach their listeners.
 */
public class MainFrag_ViewBinding extends BaseCollageFragmentNew_ViewBinding {
  private MainFrag target;

  private View view7f090130;

  private View view7f090131;

  private View view7f0901ed;

  private View view7f0901ef;

  private View view7f0901f1;

  private View view7f0901ee;

  private View view7f0901f0;

  private View view7f090121;

  private View view7f090120;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here. The superclass
   * binds its own fields first.
   */
  public MainFrag_ViewBinding(final MainFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contShare = Utils.findRequiredView(source, R.id.contShare, "field 'contShare'");
    view = Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain' and method 'onClick'");
    target.ivGoToMain = view;
    view7f090130 = view;
    // Butterknife's debouncing listener collapses rapid repeated clicks into one. Every clickable
    // view routes to the same target.onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    target.hsv = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'hsv'", HorizontalScrollView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    // The share and back views are not stored on the target. They are held only here so their
    // listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.ivGoToShare, "method 'onClick'");
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view7f0901ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    view7f0901ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    view7f0901ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    view7f0901f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackShare, "method 'onClick'");
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    MainFrag target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contShare = null;
    target.ivGoToMain = null;
    target.hsv = null;
    target.tvSaved = null;

    // Clearing each listener drops the view's reference to the fragment once bindings are gone.
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f0901ed.setOnClickListener(null);
    view7f0901ed = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;

    // The superclass clears its own bindings last, after this class's fields are released.
    super.unbind();
  }
}
