package com.ElbeRel.SelfieExpertPhotoPerfect.gpuImagePlusHelper;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

/**
 * Filters and editor adjustments, as rules in the camera library's config syntax. The arrays are
 * shared, so a value set on one screen is seen by the others.
 */
public interface EffectsHelper {
    /**
     * The filter list. Index 0 is no filter.
     */
    Effect[] effects = {
            new Effect("Normal", R.drawable.filter_0, "", 0),
            new Effect("Mono", R.drawable.filter_1, "@adjust saturation 0", 1),
            new Effect("Vivid", R.drawable.filter_2, "@adjust saturation 1.6", 2),
            new Effect("Bright", R.drawable.filter_3, "@adjust brightness 0.2", 3),
            new Effect("Contrast", R.drawable.filter_4, "@adjust contrast 1.4", 4),
            new Effect("Warm", R.drawable.filter_5, "@adjust whitebalance 0.3 1", 5),
            new Effect("Cool", R.drawable.filter_6, "@adjust whitebalance -0.3 1", 6),
            new Effect("Fade", R.drawable.filter_7, "@adjust contrast 0.7 @adjust brightness 0.1", 7),
            new Effect("Dark", R.drawable.filter_8, "@vignette 0.2 0.8", 8)
    };

    /**
     * The editor's tabs: index 0 holds the chosen filter, the rest are adjustments.
     */
    Effect[] effectConfigs = {
            new Effect("Filter", R.mipmap.tab_filter, "", 0),
            new Effect("Brightness", R.mipmap.tab_brightness, "@adjust brightness %f", -1f, 1f, 0f),
            new Effect("Contrast", R.mipmap.tab_contrast, "@adjust contrast %f", 0.1f, 3f, 1f),
            new Effect("Saturation", R.mipmap.tab_saturation, "@adjust saturation %f", 0f, 3f, 1f),
            new Effect("Exposure", R.mipmap.tab_exposure, "@adjust exposure %f", -2f, 2f, 0f),
            new Effect("Sharpen", R.mipmap.tab_sharpen, "@adjust sharpen %f", 0f, 10f, 0f)
    };
}
