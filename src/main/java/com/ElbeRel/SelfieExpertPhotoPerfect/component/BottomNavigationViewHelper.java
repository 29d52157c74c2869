package com.ElbeRel.SelfieExpertPhotoPerfect.component;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewHelper {

    /**
     * Checks the item with the given id. Unlike setSelectedItemId, this does not call the
     * selection listener.
     */
    public static void updateNavigationBarState(BottomNavigationView view, int itemId) {
        view.getMenu().findItem(itemId).setChecked(true);
    }
}
