package com.ElbeRel.SelfieExpertPhotoPerfect.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ElbeRel.SelfieExpertPhotoPerfect.model.FrameNew;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinitionNew;

/**
 * Drawn over the camera preview: outlines the frame of the layout that the next shot fills.
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FrameNew frame;
    private LayoutDefinitionNew layout;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
    }

    public void setFrame(FrameNew frame, LayoutDefinitionNew layout) {
        this.frame = frame;
        this.layout = layout;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null || frame.width == 0 || frame.height == 0) {
            return;
        }
        // Frames are in the layout's canvas units; the canvas is fitted into this view.
        float scale = Math.min(getWidth() / layout.width, getHeight() / layout.height);
        canvas.drawRect(frame.x * scale, frame.y * scale,
                (frame.x + frame.width) * scale, (frame.y + frame.height) * scale, paint);
    }
}
