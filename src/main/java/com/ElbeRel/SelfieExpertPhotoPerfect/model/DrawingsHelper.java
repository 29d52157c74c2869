/*
 * Holds the editor's sticker drawable ids as constant arrays: cat gives one icon for each of ten
 * categories, and cat1 through cat10 list each category's stickers, two apiece. Position i in cat
 * pairs with the array named cat(i+1), so cat[0] goes with cat1; adding a category means extending
 * cat and adding a matching array.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

/**
 * Editor stickers. cat holds one icon per category, in the order of cat1 to cat10.
 */
public interface DrawingsHelper
{
    int[] cat = {R.drawable.sticker_cat_1, R.drawable.sticker_cat_2, R.drawable.sticker_cat_3, R.drawable.sticker_cat_4,
            R.drawable.sticker_cat_5, R.drawable.sticker_cat_6, R.drawable.sticker_cat_7, R.drawable.sticker_cat_8,
            R.drawable.sticker_cat_9, R.drawable.sticker_cat_10};
    int[] cat1 = {R.drawable.draw_1_1, R.drawable.draw_1_2};
    int[] cat2 = {R.drawable.draw_2_1, R.drawable.draw_2_2};
    int[] cat3 = {R.drawable.draw_3_1, R.drawable.draw_3_2};
    int[] cat4 = {R.drawable.draw_4_1, R.drawable.draw_4_2};
    int[] cat5 = {R.drawable.draw_5_1, R.drawable.draw_5_2};
    int[] cat6 = {R.drawable.draw_6_1, R.drawable.draw_6_2};
    int[] cat7 = {R.drawable.draw_7_1, R.drawable.draw_7_2};
    int[] cat8 = {R.drawable.draw_8_1, R.drawable.draw_8_2};
    int[] cat9 = {R.drawable.draw_9_1, R.drawable.draw_9_2};
    int[] cat10 = {R.drawable.draw_10_1, R.drawable.draw_10_2};
}
