package com.ElbeRel.SelfieExpertPhotoPerfect.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ElbeRel.SelfieExpertPhotoPerfect.model.FrameNew;

/**
 * Drawn over the camera preview: outlines the frame of the layout that the next shot fills.
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FrameNew frame;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
    }

    public void setFrame(FrameNew frame) {
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null || frame.width == 0 || frame.height == 0) {
            return;
        }
        // Frames are in layout units; the built-in layouts are 450 units on their short side,
        // which is mapped to this view's width.
        float scale = getWidth() / 450f;
        canvas.drawRect(frame.x * scale, frame.y * scale,
                (frame.x + frame.width) * scale, (frame.y + frame.height) * scale, paint);
    }
}
