/*
 * A lazily created singleton stores three boolean flags under fixed keys. Each getter reads and
 * each setter writes through prefs(context), which opens the private file by name on every call,
 * so any Context of the app sees the same values. Setters use apply(), so the new value is visible
 * to the next read at once, while the disk write happens in the background.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The camera's on/off settings, kept in one preferences file. All default to false.
 */
public class SharedPrefUtils {
    /**
     * Renaming this file makes every flag read as false again, because values stored under the old
     * name are no longer opened.
     */
    private static final String FILE_NAME = "SelfieExpertPrefs";
    /**
     * The keys are the stored names, and changing one loses its saved value in the same way.
     */
    private static final String BLUR = "blur";
    private static final String VIGNETTE = "vignette";
    private static final String TOUCH_CLICK = "touch_click";
    private static SharedPrefUtils instance;

    private SharedPrefUtils() {
    }

    public static SharedPrefUtils getInstance() {
        if (instance == null) {
            instance = new SharedPrefUtils();
        }
        return instance;
    }

    public boolean isBlur(Context context) {
        return prefs(context).getBoolean(BLUR, false);
    }

    public void setBlur(Context context, boolean value) {
        prefs(context).edit().putBoolean(BLUR, value).apply();
    }

    public boolean isVignette(Context context) {
        return prefs(context).getBoolean(VIGNETTE, false);
    }

    public void setVignette(Context context, boolean value) {
        prefs(context).edit().putBoolean(VIGNETTE, value).apply();
    }

    public boolean isTouchClick(Context context) {
        return prefs(context).getBoolean(TOUCH_CLICK, false);
    }

    public void setTouchClick(Context context, boolean value) {
        prefs(context).edit().putBoolean(TOUCH_CLICK, value).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
