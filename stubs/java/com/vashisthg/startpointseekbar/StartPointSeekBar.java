// Working replacement for the startpointseekbar library's StartPointSeekBar: a horizontal slider whose bar runs from a start value to the thumb.
package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a grey track across the width, a line in the thumb color from the start value to the
 * current value, and the thumb. The track is inset by the thumb radius on both sides.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        /** Told on every touch down and move. */
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        /** Told the final value when the touch is released. */
        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private double min = 0;
    private double max = 100;
    private double start = 0;
    private double value = 0;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStrokeWidth(3 * density);
    }

    /**
     * Sets the range and the value the bar is drawn from. The current value is left as it is.
     */
    public void setAbsoluteMinMaxValue(double min, double max, double start) {
        this.min = min;
        this.max = max;
        this.start = start;
        invalidate();
    }

    public void setProgress(double value) {
        this.value = value;
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, trackPaint);
        float thumbX = valueToX(value);
        canvas.drawLine(valueToX(start), cy, thumbX, cy, thumbPaint);
        canvas.drawCircle(thumbX, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                setProgress(xToValue(event.getX()));
                if (listener != null) {
                    listener.onOnSeekBarValueChange(this, (float) value);
                }
                break;
            case MotionEvent.ACTION_UP:
                setProgress(xToValue(event.getX()));
                if (listener != null) {
                    listener.onStopTrackingTouch(this, (float) value);
                }
                break;
        }
        return true;
    }

    private float valueToX(double v) {
        float trackWidth = getWidth() - 2 * thumbRadius;
        return thumbRadius + (float) ((v - min) / (max - min)) * trackWidth;
    }

    /** The value under x, clamped to [min, max]. */
    private double xToValue(float x) {
        float trackWidth = getWidth() - 2 * thumbRadius;
        double fraction = Math.min(1, Math.max(0, (x - thumbRadius) / trackWidth));
        return min + fraction * (max - min);
    }
}
