// Stand-in for the ad SDK's banner view (ads are not rebuilt): an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Nothing is ever loaded, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
