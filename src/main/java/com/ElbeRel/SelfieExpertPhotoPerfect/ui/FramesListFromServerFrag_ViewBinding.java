/*
 * Binds FramesListFromServerFrag's three view fields to views found by id in its layout, and fails
 * at once if a view is missing or has another type. No listeners are set, so unbind only sets the
 * fields back to null, and a second unbind call throws.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

public class FramesListFromServerFrag_ViewBinding implements Unbinder {
    private FramesListFromServerFrag target;

    public FramesListFromServerFrag_ViewBinding(FramesListFromServerFrag target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.txtNoItems, "field 'txtNoItems'", TextView.class);
    }

    @Override
    public void unbind() {
        FramesListFromServerFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target first is what makes the null check above catch a repeat call.
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.txtNoItems = null;
    }
}
