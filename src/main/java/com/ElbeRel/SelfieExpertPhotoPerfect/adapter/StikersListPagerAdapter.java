/*
 * Builds one StickersLibFrag per category in the constructor and serves them by position. The
 * fragments and categories lists are index-aligned, so getItem and getPageTitle use the same
 * position. The two lists must stay the same length, since the count comes from fragments and the
 * titles come from categories.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ElbeRel.SelfieExpertPhotoPerfect.model.StickerCategory;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.StickersLibFrag;

import java.util.ArrayList;

/**
 * One StickersLibFrag page per sticker category, titled by the category's name. A null list
 * gives no pages.
 */
public class StikersListPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<StickerCategory> categories;

    public StikersListPagerAdapter(FragmentManager fm, Context context, ArrayList<StickerCategory> categories) {
        // With this behaviour only the visible page reaches RESUMED; the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list is replaced by an empty one, so the loop and getPageTitle never meet null.
        this.categories = categories == null ? new ArrayList<>() : categories;
        for (StickerCategory category : this.categories) {
            fragments.add(StickersLibFrag.getInstance(category));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).catName;
    }
}
