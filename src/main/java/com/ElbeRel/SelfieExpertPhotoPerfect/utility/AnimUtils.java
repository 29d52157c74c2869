package com.ElbeRel.SelfieExpertPhotoPerfect.utility;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * View animations. Each takes an optional callback (may be null) that receives the view when the
 * animation ends.
 */
public class AnimUtils {
    private static final long DURATION = 300;
    private static final long LONG_DURATION = 2000;
    /** Lets a hint stay readable before a long animation moves it away. */
    private static final long LONG_DELAY = 1500;
    private static AnimUtils instance;

    private AnimUtils() {
    }

    public static AnimUtils getInstance() {
        if (instance == null) {
            instance = new AnimUtils();
        }
        return instance;
    }

    /** Makes view visible and slides it up into place. */
    public void slideInUpAnimation(View view, ICallBack<? super View> callBack) {
        play(Techniques.SlideInUp, view, DURATION, 0, true, false, callBack);
    }

    /** Slides view down out of sight, then makes it invisible. */
    public void slideOutDownAnimation(View view, ICallBack<? super View> callBack) {
        play(Techniques.SlideOutDown, view, DURATION, 0, false, true, callBack);
    }

    public void slideOutUpAnimationLong(View view, ICallBack<? super View> callBack) {
        play(Techniques.SlideOutUp, view, LONG_DURATION, LONG_DELAY, false, true, callBack);
    }

    public void slideOutDownAnimationLong(View view, ICallBack<? super View> callBack) {
        play(Techniques.SlideOutDown, view, LONG_DURATION, LONG_DELAY, false, true, callBack);
    }

    public void pulseAnimation(View view, ICallBack<? super View> callBack) {
        play(Techniques.Pulse, view, DURATION, 0, false, false, callBack);
    }

    /**
     * Shows view and spins it out to the upper left. The view stays VISIBLE (it ends fully
     * transparent), so it can be played again for the next picture.
     */
    public void rotateOutUpLeftAnimation(View view, ICallBack<? super View> callBack) {
        play(Techniques.RotateOutUpLeft, view, DURATION, 0, true, false, callBack);
    }

    private void play(Techniques technique, View view, long duration, long delay, boolean showOnStart,
                      boolean hideOnEnd, ICallBack<? super View> callBack) {
        YoYo.with(technique).duration(duration).delay(delay)
                .onStart(animator -> {
                    if (showOnStart) view.setVisibility(View.VISIBLE);
                })
                .onEnd(animator -> {
                    if (hideOnEnd) view.setVisibility(View.INVISIBLE);
                    if (callBack != null) callBack.onComplete(view);
                })
                .playOn(view);
    }
}
