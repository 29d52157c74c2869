/*
 * Shows sticker categories as scrollable tabs over a ViewPager and keeps the listed stickers in
 * step with download progress. onCreate registers progressReceiver, then takes one of two paths.
 * When the device is online and no categories are held, it fetches them and builds the tabs on
 * either success or failure. Otherwise it builds the tabs at once. Broadcasts from
 * DownloadStickerService update every matching sticker across the categories and ask each visible
 * StickersLibFrag to redraw. The receiver is unregistered in onDestroy, pairing with the
 * registration in onCreate.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.adapter.StikersListPagerAdapter;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Sticker;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.StickerCategory;
import com.ElbeRel.SelfieExpertPhotoPerfect.service.DownloadStickerService;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ICallbackResult;
import com.google.android.material.tabs.TabLayout;

public class StickerLibActivity extends BaseActivity {

    /**
     * Null until setTabAdapter runs; a broadcast that arrives earlier only updates
     * stickerCategories.
     */
    private StikersListPagerAdapter pagerAdapter;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * DownloadStickerService's progress: the matching listed sticker takes the new path and state.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticker arrives under the key "def", the same key StickersLibFrag uses when it
            // starts the download service.
            Sticker updatedSticker = (Sticker) intent.getSerializableExtra("def");
            if (stickerCategories != null) {
                for (StickerCategory category : stickerCategories) {
                    for (Sticker sticker : category.stickers) {
                        // Stickers are matched by id, so a sticker listed in two categories gets
                        // updated in both.
                        if (sticker.id.equals(updatedSticker.id)) {
                            sticker.updateValues(updatedSticker);
                        }
                    }
                }
            }
            // Runs even when stickerCategories is null; updateAdapter returns early if the tabs
            // are not built yet.
            updateAdapter(updatedSticker);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver goes through the local broadcast manager, so only in-app broadcasts with
        // this action reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver,
                new IntentFilter(DownloadStickerService.PROGRESS_BROADCAST_ACTION));
        setContentView(R.layout.activity_mag_lib);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarStyle(toolbar);
        // Stickers are fetched only when the device is online and none are loaded yet. Otherwise
        // the tabs are built from whatever stickerCategories holds, which may be null.
        if (AppUtilityMethods.getInstance().isNetworkOnline(this) &&
                stickerCategories == null) {
            getStickers(progressBar, new ICallbackResult() {
                @Override
                public void onSuccess(Object response) {
                    // A successful fetch and a failed one both build the tabs, so the screen
                    // always appears, built from whatever stickerCategories holds.
                    setTabAdapter();
                }

                @Override
                public void onFailure(String failure) {
                    setTabAdapter();
                }
            });
        } else {
            setTabAdapter();
        }
    }

    private void setTabAdapter() {
        pagerAdapter = new StikersListPagerAdapter(getSupportFragmentManager(), this,
                stickerCategories);
        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(pagerAdapter);
        // Scrollable mode lets any number of category tabs fit by scrolling instead of squeezing
        // them.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(mViewPager);
    }

    public void updateAdapter(Sticker sticker) {
        if (pagerAdapter == null) {
            return;
        }
        // Only visible fragments are asked to redraw; hidden ones are skipped.
        for (int i = 0; i < pagerAdapter.fragments.size(); i++) {
            // The cast relies on the pager adapter holding only StickersLibFrag instances.
            StickersLibFrag fragment = (StickersLibFrag) pagerAdapter.fragments.get(i);
            if (fragment.isVisible()) {
                fragment.updateAdapter(sticker);
            }
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }
}
