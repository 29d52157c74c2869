// Stand-in for the circle-progress library's DonutProgress: Android's own progress spinner.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DonutProgress extends ProgressBar {
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
