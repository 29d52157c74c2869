/*
 * Hosts a fragment chosen by the launching intent's action, with the intent's extras passed on,
 * below a toolbar and an ad banner. onCreate must bind the views and get the ImageUtility instance
 * before calling showAdView, because that method uses both. StickersLibFrag calls
 * showAdView(false) when it is shown here.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.google.android.gms.ads.AdView;

public class SubActivity extends BaseActivity {
    /**
     * Read only in onCreate, where it asks for the first banner to be shown.
     */
    private boolean isShow = true;
    private String tag;
    private ImageUtility imageUtility;
    @BindView(R.id.ad_view_container)
    ViewGroup adViewContainer;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageUtility = ImageUtility.getInstance();
        showAdView(isShow);
        // The intent's action string is the tag that replaceFragment receives.
        tag = getIntent().getAction();
        replaceFragment(tag, null, getIntent().getExtras());
    }

    /**
     * Each call creates, adds and loads a new AdView in the container. show is passed on to
     * ImageUtility to decide whether the ad is shown.
     */
    public void showAdView(boolean show) {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.addBannerId));
        adViewContainer.addView(adView);
        imageUtility.loadBanner(this, adView);
        imageUtility.showAdView(this, adView, show, adViewContainer);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The superclass still runs, but this method always returns true so the menu is displayed.
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
