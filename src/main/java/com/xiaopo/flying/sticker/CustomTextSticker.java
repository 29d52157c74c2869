/*
 * Draws a text sticker: a background drawable filling realBounds, with text laid out inside
 * textRect, both under the sticker's transform matrix. resizeText fits the text to textRect by
 * shrinking textPaint's size in 2px steps from the maximum toward the minimum, and if it is still
 * too tall at the minimum, cuts it and appends an ellipsis. It then builds staticLayout, which
 * draw and isArcDraw paint, so resizeText must run after setText or setDrawable and before either
 * draw call. textPaint is shared state: measuring changes its size, and resizeText sets the final
 * size back before the layout is built.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class CustomTextSticker extends Sticker {

    private final Context context;
    private final TextPaint textPaint;
    /**
     * Always starts at 0,0 and spans the drawable's intrinsic size; the background is drawn into
     * it.
     */
    private final Rect realBounds;
    /**
     * The region the text is fitted and centred in; it equals realBounds unless a region was
     * passed to setDrawable.
     */
    private final Rect textRect;
    /**
     * These four are only stored and returned by their accessors; nothing else in this class reads
     * them.
     */
    private float newX;
    private float newY;
    private float newW;
    private float newH;
    private float w;
    /**
     * Both limits are in pixels, already converted from sp.
     */
    private float minTextSizePixels;
    private float maxTextSizePixels;
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    private int color;
    private Typeface typeface;
    private Layout.Alignment alignment;
    private Drawable drawable;
    private int radius = 180;
    private RectF oval;
    private Paint cPaint, tPaint;
    private String text;
    private Path myArc;
    private boolean isArc;
    private int alpha = 255;
    private boolean isCircle = true;

    private  static final String mEllipsis = "…";
    public Object  textmodel;

    public enum Text_case{
        CAPS,NORMAL,LOWERCASE
    }
    public enum Text_Alignment{
        CENTER,LEFT,RIGHT
    }

    public Text_case  text_case = Text_case.NORMAL;
    public Text_Alignment text_alignment = Text_Alignment.CENTER;

    public float getNewX() {
        return newX;
    }

    public void setNewX(float newX) {
        this.newX = newX;
    }

    public float getNewY() {
        return newY;
    }

    public void setNewY(float newY) {
        this.newY = newY;
    }

    public float getNewW() {
        return newW;
    }

    public void setNewW(float newW) {
        this.newW = newW;
    }

    public float getNewH() {
        return newH;
    }

    public void setNewH(float newH) {
        this.newH = newH;
    }

    public CustomTextSticker(Context context) {
        this(context, null);
    }



    /**
     * A null drawable is replaced by a transparent background, because getWidth and getHeight read
     * the drawable's intrinsic size to set up both rects. For example, with a scaledDensity of 2
     * the 6sp and 32sp limits become 12px and 64px, and text starts at 64px.
     */
    public CustomTextSticker(Context context, Drawable drawable) {
        this.lineSpacingMultiplier = 1.0F;
        this.lineSpacingExtra = 0.0F;
        this.context = context;
        this.drawable = drawable;

        if (drawable == null) {
            this.drawable =
                    ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        cPaint = new Paint();
        tPaint = new Paint();
        myArc = new Path();

        cPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cPaint.setStyle(Style.STROKE);
        cPaint.setColor(Color.LTGRAY);
        cPaint.setStrokeWidth(3);

        tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setStyle(Style.FILL_AND_STROKE);
        tPaint.setColor(Color.BLACK);
        tPaint.setTextSize(50);

        realBounds = new Rect(0,0,getWidth(),getHeight());
        textRect = new Rect(0,0,getWidth(),getHeight());
        minTextSizePixels =  convertSpToPx(6);
        maxTextSizePixels =  convertSpToPx(32);
        alignment = Layout.Alignment.ALIGN_CENTER;

        textPaint.setTextSize(maxTextSizePixels);
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (drawable !=null){
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.concat(matrix);
        // A full-width text region is centred against the whole sticker height; otherwise the text
        // is moved to the region and centred inside it. For example, a height of 400 and a layout
        // 100 tall give a shift of 150; the arithmetic is in ints, so an odd half is rounded down.
        if(textRect.width() == getWidth()){
            canvas.translate(0,getHeight()/2 - staticLayout.getHeight()/2);
        }else{
            canvas.translate(textRect.left,textRect.top+textRect.height()/2 -staticLayout.getHeight()/2);
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws the same background and uses the same text offset as draw, but when isArc is set it
     * draws getText along myArc with textPaint instead of painting staticLayout.
     */
    public void isArcDraw(Canvas canvas){
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (drawable !=null){
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        canvas.restore();


        canvas.save();
        canvas.concat(matrix);
        if(textRect.width() == getWidth()){
            canvas.translate(0,getHeight()/2 - staticLayout.getHeight()/2);
        }else{
            canvas.translate(textRect.left,textRect.top+textRect.height()/2 -staticLayout.getHeight()/2);
        }


        if(isArc){

             canvas.drawTextOnPath(
                     getText(),
                    myArc,
                    0,
                    0,textPaint);
        } else{
            staticLayout.draw(canvas);
        }
        canvas.restore();
    }

    public void setIsArc(boolean isArc) {
        this.isArc = isArc;
    }

    public void  setRadius(int radius){
        this.radius = radius;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    @Override
    public CustomTextSticker setAlpha(int alpha) {
        this.alpha = alpha;
        textPaint.setAlpha(alpha);
        return this;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public CustomTextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        realBounds.set(0,0,getWidth(),getHeight());
        textRect.set(0,0,getWidth(),getHeight());
        return this;
    }

    /**
     * The region's edges are copied into textRect, so changing region afterwards does not affect
     * the sticker; null means the whole drawable.
     */
    public CustomTextSticker setDrawable(Drawable drawable, Rect region) {
        this.drawable = drawable;
        realBounds.set(0,0,getWidth(),getHeight());
        if(region==null){
            textRect.set(0,0,getWidth(),getHeight());
        }else{
            textRect.set(region.left,region.top,region.right,region.bottom);
        }
        return this;
    }
    public CustomTextSticker setTypeface(Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);
        return this;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public CustomTextSticker setTextColor(int color) {
        this.color = color;
        textPaint.setColor(color);
        return this;
    }

    public int getTextColor() {
        return this.color;
    }

    public CustomTextSticker setTextAlign(Layout.Alignment align) {
        this.alignment = align;
        return this;
    }

    public CustomTextSticker setTextCase(Layout.Alignment align) {
        this.alignment = align;
        return this;
    }

    public Layout.Alignment getTextAlign() {
        return this.alignment;
    }

    /**
     * The new size is applied to the paint at once and read back, so the stored maximum is in
     * pixels.
     */
    public CustomTextSticker setMaxTextSize(float size) {
        textPaint.setTextSize(convertSpToPx(size));
        maxTextSizePixels = textPaint.getTextSize();
        return this;
    }

    public CustomTextSticker setMinTextSize(float minTextSize) {
        this.minTextSizePixels = convertSpToPx(minTextSize);
        return this;
    }

    /**
     * These values are used both when measuring the text height and when building the final
     * layout.
     */
    public CustomTextSticker setLineSpacing(float add, float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        this.lineSpacingExtra = add;
        return this;
    }

    private StaticLayout staticLayout;
    /**
     * Only stores the text; the layout is rebuilt only when resizeText runs.
     */
    public CustomTextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText(){
        return text;
    }

    /**
     * Does nothing for null or empty text, an empty text region, or a maximum of zero or less.
     * Measures the letter-spaced text at the region's width and lowers the size by 2px until its
     * height fits. For example, with limits of 12px and 64px it tries 64, 62, 60 and so on,
     * stopping at 12.
     */
    public CustomTextSticker resizeText() {
        int targetHeight = textRect.height();
        int targetWidth = textRect.width();
        final CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no text
        if (text == null || text.length() <= 0 || targetHeight <= 0 || targetWidth <= 0) {
            return this;
        }

        if (maxTextSizePixels <= 0) {
            return this;
        }

        float high = maxTextSizePixels;
        float low = minTextSizePixels;
        float textSize = high;
        // The size is fitted to the text with its character spacing, as initLayout draws it.
        final String spacedText = addLetterSpacing(text.toString());
        int textHeight = getTextHeightPixels(spacedText, targetWidth, textSize);
        // Shrink the text size in steps until it fits or reaches the minimum
        while (textHeight > targetHeight && textSize > low) {
            // Math.max clamps the last step to the minimum, for example 14 becomes 13 when the
            // minimum is 13, so the equality test below can match exactly.
            textSize = Math.max(textSize - 2, low);
            textHeight = getTextHeightPixels(spacedText, targetWidth, textSize);
        }

        // Truncation happens only when the loop ended at the minimum and the text still does not
        // fit.
        if (textSize == minTextSizePixels) {
            if (textHeight > targetHeight) {
                TextPaint textPaintCopy = new TextPaint(textPaint);
                textPaintCopy.setTextSize(textSize);
                StaticLayout layout =
                        new StaticLayout(text, textPaintCopy, targetWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra,
                                false);

                if (layout.getLineCount() > 0) {
                    // getLineForVertical gives the line at the bottom edge; the line before it is
                    // the last one that lies fully inside the region.
                    int lastLine = layout.getLineForVertical(targetHeight) - 1;

                    if (lastLine >= 0) {
                        int start = layout.getLineStart(lastLine);
                        int end   = layout.getLineEnd(lastLine);
                        float lineWidth = layout.getLineWidth(lastLine);
                        float ellipseWidth = textPaintCopy.measureText(mEllipsis);

                        // Trim characters off until we have enough room to draw the ellipsis
                        while (targetWidth < lineWidth + ellipseWidth) {
                            end =   end -1;
                            lineWidth = textPaintCopy.measureText(text.subSequence(start, end).toString());
                        }
                        String newData = (String) text.subSequence(0, end);
                        // The stored text is replaced by the truncated text, so the layout built
                        // next and later calls to getText use it.
                        setText(newData + mEllipsis);
                    }
                }
            }
        }

        // Measuring left textPaint at whatever size was tried last, so the chosen size is set
        // again before the layout is built.
        textPaint.setTextSize(textSize);
        initLayout();

        return this;
    }
    // Spacing between characters
    public int spacing;
    // Builds the text layout from the character-spaced text
    private void initLayout() {
        // The width is the text region's width, so lines wrap inside textRect and the alignment
        // applies within it.
        staticLayout = new StaticLayout(addLetterSpacing(text),
                textPaint, textRect.width(),alignment, lineSpacingMultiplier, lineSpacingExtra,true);
        Log.e("rectwidth", String.valueOf(textRect.width()));
    }

    // Add spaces between each character of the string
    public String addLetterSpacing(String cont) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cont.length(); i++) {
            if (i > 0) {
                for (int j = 0; j < spacing; j++) {
                    sb.append(" ");
                }
            }
            sb.append(cont.charAt(i));
        }
        cont = sb.toString();
        System.out.println(sb.toString());
        return cont;
    }

    public float getMinTextSizePixels(){
        return  minTextSizePixels;
    }

    /**
     * Sets textPaint's size as a side effect before laying the text out at the given width, and
     * returns the height of that layout.
     */
    protected int getTextHeightPixels(final CharSequence source, final int width, final float textSize) {
        textPaint.setTextSize(textSize);

        // Get the desired height of the text with the same width and text size as this view.
        StaticLayout staticLayout =
                new StaticLayout(source, textPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                        lineSpacingExtra, true);
        return staticLayout.getHeight();
    }


    /**
     * Divides by density relative to 160 dpi; for example, at 320 dpi 100px gives 50dp.
     */
    public static float convertPixelsToDp(float px,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }


    /**
     * Uses scaledDensity, so text sizes follow the user's font scale setting.
     */
    private float convertSpToPx(float sp) {
        return sp * this.context.getResources().getDisplayMetrics().scaledDensity;
    }
}
