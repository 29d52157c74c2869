// Working replacement for the sticker library's Sticker: a drawable item placed on a StickerView by its matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A sticker draws itself in its own box (0, 0, getWidth(), getHeight()); the matrix places that
 * box on the StickerView.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Sticker setDrawable(Drawable drawable);

    public abstract Drawable getDrawable();

    public abstract Sticker setAlpha(int alpha);

    public abstract int getAlpha();

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Copies the given matrix into this sticker's matrix.
     */
    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    /**
     * The four corners of the box as mapped on the view: x0, y0, x1, y1, ... clockwise from the
     * top left.
     */
    public float[] getMappedBoundPoints() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * Whether the view point (x, y) falls inside the mapped box.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /**
     * Frees what the sticker holds. Nothing here; subclasses drop their drawables.
     */
    public void release() {
    }
}
