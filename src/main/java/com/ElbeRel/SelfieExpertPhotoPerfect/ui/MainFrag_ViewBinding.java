/*
 * Connects a MainFrag instance to the views inside a given root view. The base binding attaches
 * its own views first. The constructor then stores four views in the fragment's fields and
 * attaches a debouncing click listener to nine views, each forwarding to the fragment's single
 * onClick. The nine clicked views are also kept here so unbind can detach their listeners and drop
 * every reference it set, ending with the base unbind.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

public class MainFrag_ViewBinding extends BaseCollageFragmentNew_ViewBinding {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MainFrag target;

  /**
   * Clicked views are held here as well as in the fragment because eight of the nine have no field
   * in MainFrag, and unbind still has to remove their listeners.
   */
  private View ivGoToMainView;

  private View ivGoToShareView;

  private View shareView;

  private View shareInstaView;

  private View shareWhatsappView;

  private View shareFacebookView;

  private View shareTwitterView;

  private View ivBackShareView;

  private View ivBackView;

  public MainFrag_ViewBinding(final MainFrag target, View source) {
    // The base binding runs first, so fields declared in BaseCollageFragmentNew are set before
    // this subclass's own views.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field or method in its message, when the id is
    // absent from source, so a layout missing any of these ids cannot be bound.
    target.contShare = Utils.findRequiredView(source, R.id.contShare, "field 'contShare'");
    // ivGoToMain is both a fragment field and a click target, so it is kept in two places.
    view = Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain' and method 'onClick'");
    target.ivGoToMain = view;
    ivGoToMainView = view;
    // The debouncing listener ignores rapid repeat clicks until the main thread resets it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The hsv field is found by the bottomlayout id and cast to HorizontalScrollView; a view of
    // another type makes the lookup fail.
    target.hsv = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'hsv'", HorizontalScrollView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    // From here on the views are bound only for clicks. Every listener calls the same
    // target.onClick, which has to tell the buttons apart from the clicked view.
    view = Utils.findRequiredView(source, R.id.ivGoToShare, "method 'onClick'");
    ivGoToShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    shareWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackShare, "method 'onClick'");
    ivBackShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainFrag target = this.target;
    // The target is cleared before anything else, so a second unbind reaches this check and throws
    // instead of dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contShare = null;
    target.ivGoToMain = null;
    target.hsv = null;
    target.tvSaved = null;

    // Listeners are removed because each anonymous listener captures the fragment; leaving them
    // would keep the fragment reachable from its views.
    ivGoToMainView.setOnClickListener(null);
    ivGoToMainView = null;
    ivGoToShareView.setOnClickListener(null);
    ivGoToShareView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareInstaView.setOnClickListener(null);
    shareInstaView = null;
    shareWhatsappView.setOnClickListener(null);
    shareWhatsappView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    ivBackShareView.setOnClickListener(null);
    ivBackShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Base bindings are released last, after this class's own references.
    super.unbind();
  }
}
