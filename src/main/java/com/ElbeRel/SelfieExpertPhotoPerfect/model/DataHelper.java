package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;

/**
 * Background images offered by the square-fit screen.
 */
public interface DataHelper
{
    Integer[] bgs = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6};
}
