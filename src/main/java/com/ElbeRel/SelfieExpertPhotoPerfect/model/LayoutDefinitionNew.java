/*
 * Describes one collage layout: a canvas size, a list of FrameNew cells, and path strings for a
 * foreground frame image and a preview image. The constructor derives a shape from the
 * width/height ratio, and the sizing helpers use that ratio to fit views to a screen width or a
 * bounding box. The foreground bitmap and drawable are decoded on first request and cached in
 * transient fields, so they are not serialized. destroyItems releases them together with each
 * frame's bitmaps and pending task. Instances are Serializable so SaveSerializableFileNew can
 * store and reload whole layout lists.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LayoutDefinitionNew implements Serializable {

    /**
     * Chosen by setshape from width / height: equal is SQUARE, wider is LANDSCAPE, anything else
     * is PORTRAIT.
     */
    public enum LayoutShape {
        PORTRAIT, SQUARE, LANDSCAPE
    }

    String DRAWABLE_PREFIX = "drawable://";
    public List<String> categoryName = new ArrayList<String>();
    public Integer layoutID;
    public String framePath;
    public String previewPath;
    public boolean isDownloading;
    public int progress;
    public boolean isSelected;
    /**
     * Holds the layout's cells; the constructor and updateValues store the caller's list reference
     * rather than a copy.
     */
    public List<FrameNew> frames = new ArrayList<>();

    /**
     * Boxed, but every constructor assigns them from primitives, so instances built here never
     * hold null; setshape and the sizing methods unbox them.
     */
    public Float width;
    public Float height;
    public Integer framesCount;
    public LayoutShape shape;

    /**
     * setshape must run last, after width and height are assigned, because it reads both.
     */
    private LayoutDefinitionNew(int layoutID, ArrayList<FrameNew> frames, float width, float height, int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setshape();
    }

    /**
     * Copies paths, download state and the frames reference; layoutID, size and shape keep this
     * instance's values. The cached foreground bitmap is not cleared, so a new framePath takes
     * effect only after destroyItems or on a fresh instance.
     */
    public void updateValues(LayoutDefinitionNew source) {
        this.framePath = source.framePath;
        this.previewPath = source.previewPath;
        this.isDownloading = source.isDownloading;
        this.progress = source.progress;
        this.frames = source.frames;
    }

    /**
     * The view must already have layout params, since they are read and changed in place rather
     * than created.
     */
    public void setWidthHeight(View viewRoot, Point max) {
        if (viewRoot == null) return;
        Point p = getWidthHeight(new Point(width.intValue(), height.intValue()), max);
        ViewGroup.LayoutParams params = viewRoot.getLayoutParams();
        params.width = p.x;
        params.height = p.y;
        viewRoot.setLayoutParams(params);
    }

    /**
     * Fits the standard ratio inside max, trying full width first. Example: standard 450x600 and
     * max 1080x1200 give ratio 0.75 and height 1440, which exceeds 1200, so the result is
     * 900x1200.
     */
    private Point getWidthHeight(Point standard, Point max) {
        float widthF = standard.x;
        float heightF = standard.y;
        float ratio = widthF / heightF;
        float newHeight = max.x / ratio;
        float newWidth = max.x;
        // A width-limited fit that is too tall switches to a height-limited fit, so the result
        // never exceeds either bound.
        if (newHeight > max.y) {
            newHeight = max.y;
            newWidth = newHeight * ratio;
        }
        // The casts truncate, so the result can be up to one pixel short of the exact ratio.
        return new Point((int) newWidth, (int) newHeight);
    }

    /**
     * Uses an exact float comparison. 450/450 gives SQUARE, 600/450 gives LANDSCAPE and 450/600
     * gives PORTRAIT. A 0x0 layout gives NaN, both comparisons are false, and it ends up PORTRAIT.
     */
    public void setshape() {
        if (width / height == 1f)
            this.shape = LayoutShape.SQUARE;
        else if (width / height > 1f)
            this.shape = LayoutShape.LANDSCAPE;
        else
            this.shape = LayoutShape.PORTRAIT;
    }

    public LayoutDefinitionNew(int layoutID, ArrayList<FrameNew> frames, String frameID, String previewID, float width, float height, int framesCount) {
        this(layoutID, frames, width, height, framesCount);
        this.framePath = frameID;
        this.previewPath = previewID;

    }
    /**
     * Transient, so a deserialized layout starts with both caches null and reloads them on demand.
     */
    private transient Bitmap foregroundBitmap;
    private transient Drawable foregroundDrawable;

    /**
     * Returns null when no bitmap can be obtained; in that case the load is tried again on every
     * call.
     */
    public Drawable getForegroundDrawable(Resources resources) {
        if (this.foregroundDrawable == null)
            LazyLoadForegroundInfo(resources);
        return this.foregroundDrawable;
    }

    public Bitmap getForegroundBitmap(Resources resources) {

        // A null framePath means there is no foreground, and nothing is cached.
        if (framePath == null)
            return null;

        if (foregroundBitmap == null) {
            // A digits-only path is parsed as a resource id; any other path is decoded as a file.
            // A failed decode leaves the cache null, so the next call retries.
            if (TextUtils.isDigitsOnly(framePath)) {
                int frameId = Integer.parseInt(framePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Turning off inScaled keeps the decoded bitmap at its stored pixel size instead
                // of scaling it for screen density.
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeResource(resources, frameId, options);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeFile(framePath, options);
            }
        }
        return foregroundBitmap;
    }

    /**
     * Wraps the bitmap from getForegroundBitmap, so both caches share the same Bitmap, and
     * recycling it in destroyBitmap affects the drawable too.
     */
    private void LazyLoadForegroundInfo(Resources resources) {
        if (foregroundDrawable == null) {
            Bitmap foregroundBitmap = getForegroundBitmap(resources);
            if (foregroundBitmap != null)
                this.foregroundDrawable = new BitmapDrawable(resources, foregroundBitmap);
        }
    }

    /**
     * Landscape and square fill screenWidth horizontally, while portrait uses screenWidth as its
     * height. Example: portrait 450x600 gives ratio 0.75, so height 1080 and width 810.
     */
    private void setWidthAndHeightOfImageView(LayoutDefinitionNew layout, int screenWidth, ImageView imageView) {
        float ratio = layout.width / layout.height;
        if (layout.shape == null)
            setshape();
        if (layout.shape == LayoutShape.LANDSCAPE) {
            imageView.getLayoutParams().width = screenWidth;
            imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / ratio);
        } else if (layout.shape == LayoutShape.PORTRAIT) {
            imageView.getLayoutParams().height = screenWidth;
            imageView.getLayoutParams().width = (int) (imageView.getLayoutParams().height * ratio);
        } else if (layout.shape == LayoutShape.SQUARE) {
            imageView.getLayoutParams().width = screenWidth;
            imageView.getLayoutParams().height = screenWidth;
        }
    }

    public void setImage(ImageView imageView, Context context, int imageWidth) {
        // Only a digits-only previewPath is handled: it is parsed to an int and handed to Glide.
        // Any other path leaves the ImageView unchanged.
        if (TextUtils.isDigitsOnly(previewPath)) {
            Glide.with(context).load(Integer.parseInt(previewPath)).into(imageView);
        }
    }


    /**
     * Ignores shape and always fills screenWidth, deriving height from the ratio. Example: 450x600
     * at 1080 gives ratio 0.75 and height 1440.
     */
    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinitionNew layout, int screenWidth, ImageView imageView) {
        float ratio = layout.width / layout.height;
        if (layout.shape == null)
            setshape();

        imageView.getLayoutParams().width = screenWidth;
        imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / ratio);
    }

    /**
     * After this call the layout can be reused: the foreground fields are null, so the next
     * getForegroundBitmap decodes again.
     */
    public void destroyItems() {
        destroyBitmap();
        if (this.foregroundDrawable != null) {
            this.foregroundDrawable = null;
        }
        for (int i = 0; i < frames.size(); i++) {
            FrameNew frame = frames.get(i);
            // The isRecycled check keeps a bitmap from being recycled twice when destroyItems runs
            // again or another owner already released it.
            if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                frame.bitmap.recycle();
                frame.bitmap = null;
            }
            if (frame.maskImageBitmap != null && !frame.maskImageBitmap.isRecycled()) {
                frame.maskImageBitmap.recycle();
                frame.maskImageBitmap = null;
            }
            if (frame.asyncTask != null) {
                // cancel(true) also asks a running task's thread to be interrupted, not only
                // pending ones to be skipped.
                frame.asyncTask.cancel(true);
                frame.asyncTask = null;
            }
        }
    }

    private void destroyBitmap() {
        if (this.foregroundBitmap != null) {
            foregroundBitmap.recycle();
            this.foregroundBitmap = null;
        }
    }
}
