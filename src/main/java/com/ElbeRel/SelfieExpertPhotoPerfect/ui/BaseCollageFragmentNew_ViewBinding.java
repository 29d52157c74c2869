/*
 * Connects BaseCollageFragmentNew's two frame fields to the views with matching ids under the
 * given root, and clears them on unbind. findRequiredViewAsType throws when a view with that id is
 * missing or has another type.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

public class BaseCollageFragmentNew_ViewBinding implements Unbinder {
    private BaseCollageFragmentNew target;

    public BaseCollageFragmentNew_ViewBinding(BaseCollageFragmentNew target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayoutCollage'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseCollageFragmentNew target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the released views.
        target.frameLayout = null;
        target.frameLayoutCollage = null;
    }
}
