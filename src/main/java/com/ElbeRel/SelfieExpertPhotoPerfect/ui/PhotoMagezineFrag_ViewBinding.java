/*
 * Connects PhotoMagezineFrag's fields and click handlers to the views of the inflated layout,
 * after the base class binding has run. The close and server-frames buttons both forward to the
 * fragment's onClick. unbind clears the fields and the listeners, so each binding may be cleared
 * only once.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

public class PhotoMagezineFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  private PhotoMagezineFrag target;

  private View btnCloseView;

  private View btnServerFramesView;

  public PhotoMagezineFrag_ViewBinding(final PhotoMagezineFrag target, View source) {
    // The base binding runs first, so the base class fields are set before this fragment's own
    // fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, and the message names the
    // field.
    target.rvFramesCategory = Utils.findRequiredViewAsType(source, R.id.rvFramesCategory, "field 'rvFramesCategory'", RecyclerView.class);
    target.contCat = Utils.findRequiredView(source, R.id.contCat, "field 'contCat'");
    target.rvFramesCont = Utils.findRequiredView(source, R.id.rvFramesCont, "field 'rvFramesCont'");
    target.ivMagezineBack=Utils.findRequiredViewAsType(source,R.id.ivMagezineBack,"field 'ivMagezineBack'",LinearLayout.class);
    target.ivMagezineSave= Utils.findRequiredViewAsType(source,R.id.ivMagezineSave,"field 'ivMagezineSave'", ImageView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    // ButterKnife's debouncing listener drops quick repeat clicks before passing one on to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnServerFrames, "method 'onClick'");
    btnServerFramesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoMagezineFrag target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFramesCategory = null;
    target.contCat = null;
    target.rvFramesCont = null;
    target.ivMagezineBack = null;
    target.ivMagezineSave = null;

    // Listeners are removed so the views no longer call into the fragment.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnServerFramesView.setOnClickListener(null);
    btnServerFramesView = null;

    super.unbind();
  }
}
