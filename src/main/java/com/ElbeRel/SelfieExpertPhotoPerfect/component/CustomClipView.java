package com.ElbeRel.SelfieExpertPhotoPerfect.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.FrameNew;

/**
 * Clips its children to a rounded rectangle and can draw a selection outline over them.
 */
public class CustomClipView extends FrameLayout {
    private static final float STROKE_WIDTH = 4f;

    /** Corner radius in pixels. Call invalidate() after changing it. */
    public int RADIUS_IN_PIXELS;

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selected;

    public CustomClipView(FrameNew frame, Context context) {
        super(context);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(STROKE_WIDTH);
        selectionPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /** Shows or hides the selection outline. */
    public void isSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (selected) {
            // Inset by half the stroke so the whole outline lies inside the view.
            rect.inset(STROKE_WIDTH / 2, STROKE_WIDTH / 2);
            canvas.drawRoundRect(rect, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, selectionPaint);
        }
    }
}
