// Working replacement for the sticker library's StickerView: a layer that draws stickers and lets touch select and move them.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Stickers are drawn over the children in insertion order, the current one outlined. A touch
 * selects the topmost sticker under it (or none), a drag moves the selected sticker, and a
 * second tap on the same sticker within the double-tap timeout is a double tap.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerEdit(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onClickOutside();
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private Sticker currentSticker;
    private OnStickerOperationListener onStickerOperationListener;

    private float downX, downY, lastX, lastY;
    private boolean moved;
    private Sticker lastTappedSticker;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    /**
     * Centres the sticker in the view (the view must be laid out), makes it current and reports
     * onStickerAdded.
     */
    public void addSticker(@NonNull Sticker sticker) {
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Puts the given sticker in the current one's place, with the current one's matrix, and
     * makes it current. Returns false if there is no current sticker. The given sticker may be
     * the current one itself.
     */
    public boolean replace(@NonNull Sticker sticker) {
        if (currentSticker == null) {
            return false;
        }
        sticker.setMatrix(currentSticker.getMatrix());
        stickers.set(stickers.indexOf(currentSticker), sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    /**
     * Reports onStickerEdit for the current sticker, if any.
     */
    public void editCurrentSticker() {
        if (currentSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerEdit(currentSticker);
        }
    }

    /**
     * A bitmap of the view's size holding the stickers only, without the selection outline.
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas);
        if (currentSticker != null) {
            float[] p = currentSticker.getMappedBoundPoints();
            canvas.drawLines(new float[]{
                    p[0], p[1], p[2], p[3],
                    p[2], p[3], p[4], p[5],
                    p[4], p[5], p[6], p[7],
                    p[6], p[7], p[0], p[1]}, borderPaint);
        }
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                currentSticker = findStickerAt(x, y);
                if (currentSticker != null && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerTouchedDown(currentSticker);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved && currentSticker != null) {
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        return true;
    }

    private void onTouchUp(MotionEvent event) {
        if (onStickerOperationListener == null) {
            return;
        }
        if (currentSticker == null) {
            if (!moved) {
                onStickerOperationListener.onClickOutside();
            }
        } else if (moved) {
            onStickerOperationListener.onStickerDragFinished(currentSticker);
        } else {
            onStickerOperationListener.onStickerClicked(currentSticker);
            if (currentSticker == lastTappedSticker
                    && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastTappedSticker = null;
                onStickerOperationListener.onStickerDoubleTapped(currentSticker);
            } else {
                lastTappedSticker = currentSticker;
                lastTapTime = event.getEventTime();
            }
        }
    }

    /**
     * The topmost sticker containing the point, or null.
     */
    private Sticker findStickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
