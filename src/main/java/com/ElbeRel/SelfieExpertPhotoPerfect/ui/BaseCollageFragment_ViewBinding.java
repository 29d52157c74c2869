/*
 * Binds BaseCollageFragment's frame, progress indicator and layout list to the views with those
 * ids under the given root, and unbind sets them back to null. Here frameLayout maps to the frame
 * id, whereas in the New variant frameLayout takes the frameLayout id.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BaseCollageFragment_ViewBinding implements Unbinder {
    private BaseCollageFragment target;

    public BaseCollageFragment_ViewBinding(BaseCollageFragment target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent or the view has a different type, so all three
        // views must exist in the layout.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseCollageFragment target = this.target;
        // Guards against unbinding twice, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null until another binding fills them.
        target.frameLayout = null;
        target.progressBar = null;
        target.rvFrames = null;
    }
}
