package com.ElbeRel.SelfieExpertPhotoPerfect.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers scale it uniformly between 0.5x and 4x.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 4f;

    private float downX;
    private float downY;
    private float startSpan;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startSpan = span(event, view);
                    startScale = view.getScaleX();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays down.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(keep);
                downY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // Event coordinates are in the view's own unscaled space, which moves with
                    // the view, so the offset from the down point is the move still to apply.
                    float scale = view.getScaleX();
                    view.setTranslationX(view.getTranslationX() + (event.getX() - downX) * scale);
                    view.setTranslationY(view.getTranslationY() + (event.getY() - downY) * scale);
                } else if (startSpan > 0) {
                    float scale = startScale * span(event, view) / startSpan;
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        return true;
    }

    /** Distance between the first two fingers in screen pixels. */
    private static float span(MotionEvent event, View view) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }
}
