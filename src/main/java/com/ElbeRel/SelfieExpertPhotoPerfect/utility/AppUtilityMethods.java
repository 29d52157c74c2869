package com.ElbeRel.SelfieExpertPhotoPerfect.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.Random;

/**
 * Small helpers for screen sizes, network state, the soft keyboard and messages.
 */
public class AppUtilityMethods {
    private static AppUtilityMethods instance;
    private final Random random = new Random();

    private AppUtilityMethods() {
    }

    public static AppUtilityMethods getInstance() {
        if (instance == null) {
            instance = new AppUtilityMethods();
        }
        return instance;
    }

    public DisplayMetrics getDisplayMatrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The theme's action bar height in pixels, or 0 when the theme defines none.
     */
    public int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getDisplayMatrics(context));
        }
        return 0;
    }

    public boolean isNetworkOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int dipToPixels(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getDisplayMatrics(context));
    }

    /**
     * Focuses view and opens the soft keyboard for it.
     */
    public void showKeyboard(Context context, View view) {
        view.requestFocus();
        inputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Context context, View view) {
        inputMethodManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A short Snackbar; view must be attached to a window.
     */
    public void showSnakeBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * A random number from min to max, both included.
     */
    public int randInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    private InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
