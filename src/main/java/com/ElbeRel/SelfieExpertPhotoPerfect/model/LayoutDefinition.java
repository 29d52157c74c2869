/*
 * Describes one collage layout. Gson fills its frames, texts, size, count, foreground and preview
 * paths from JSON. getWidthHeight and setMargin fit and center the layout in the screen area left
 * after three action bars and the ad view. The foreground bitmap and drawable are decoded lazily
 * and cached. setImage sizes a preview ImageView and loads the preview with Glide. destroyItems
 * releases the cached foreground, every frame's bitmaps and tasks, and the texts' newText values.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.bumptech.glide.Glide;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LayoutDefinition implements Serializable {
    @Expose
    @SerializedName("Frames")
    public List<Frame> frames = new ArrayList<>();
    @Expose
    @SerializedName("LayoutID")
    public Integer layoutID;
    @Expose
    @SerializedName("Texts")
    public List<TextStyle> texts = new ArrayList<>();
    @Expose
    @SerializedName("Width")
    public Float width;
    @Expose
    @SerializedName("Height")
    public Float height;
    @Expose
    @SerializedName("FrameCount")
    public Integer framesCount;
    @Expose
    @SerializedName("FramePath")
    public String framePath;
    @Expose
    @SerializedName("PreviewPath")
    public String previewPath;
    @Expose
    @SerializedName("CategoryName")
    public List<String> categoryName = new ArrayList<>();
    /**
     * Set by setshape from width and height; it may be null on an object that was not built
     * through these constructors.
     */
    public LayoutShape shape;
    public boolean isSelected;
    public boolean isDownloading;
    public int progress;
    /**
     * Caches filled by the getters below and cleared by destroyItems.
     */
    private transient Bitmap foregroundBitmap;
    private transient Drawable foregroundDrawable;

    /**
     * Every constructor passes through here, so shape is always set after construction.
     */
    private LayoutDefinition( final int layoutId, final ArrayList< Frame > frames, final ArrayList< TextStyle > textStyles, float width, float height, final int framesCount )
    {
        layoutID = layoutId;
        this.frames = frames;
        texts = textStyles;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setshape();
    }

    /**
     * Takes the paths and download state from another definition and shares its frames list rather
     * than copying it. layoutID, size, shape and texts are left unchanged.
     */
    public void updateValues ( LayoutDefinition layoutDefinition_ ){
        this.framePath = layoutDefinition_.framePath;
        this.previewPath = layoutDefinition_.previewPath;
        this.isDownloading = layoutDefinition_.isDownloading;
        this.progress = layoutDefinition_.progress;
        this.frames = layoutDefinition_.frames;
    }

    /**
     * Fits the layout to the screen width first, then shrinks it if it is too tall. For example, a
     * 600x800 layout (ratio 0.75) on a 1080x1920 screen, with a 150 action bar and a 100 ad, has
     * 1920-450-100=1370 of height available. 1080/0.75=1440 is too tall, so height becomes 1370
     * and width 1027.5, returned truncated as Point(1027, 1370).
     */
    public Point getWidthHeight (
            Context context )
    {
        AppUtilityMethods utilityMethods = AppUtilityMethods.getInstance ();
        float width = 0;
        float height = 0;
        DisplayMetrics displayMetrics = utilityMethods.getDisplayMatrics ( context );
        int actionBarHeight = utilityMethods.getActionBarHeight ( context );
        float aspectRatio = this.width / this.height;
        height = displayMetrics.widthPixels / aspectRatio;
        width = displayMetrics.widthPixels;
        if ( height > displayMetrics.heightPixels - 3 * actionBarHeight - BaseActivity.adViewHeight )
        {
            height = displayMetrics.heightPixels - 3 * actionBarHeight - BaseActivity.adViewHeight;
            width = height * aspectRatio;
        }
        return new Point ( ( int ) width, ( int ) height );
    }

    /**
     * Centers the given size in the same area getWidthHeight fits into, using integer division.
     * With params 1027x1370 on that screen, marginLeft is (1080-1027)/2=26 and marginTop is 0,
     * because the height is not smaller than the available 1370.
     */
    public void setMargin (
            Context context,
            RelativeLayout.LayoutParams params )
    {
        AppUtilityMethods utilityMethods = AppUtilityMethods.getInstance ();
        DisplayMetrics displayMetrics = utilityMethods.getDisplayMatrics ( context );
        int marginLeft = 0;
        int marginTop = 0;
        int actionBarHeight = utilityMethods.getActionBarHeight ( context );
        if ( params.width < displayMetrics.widthPixels )
            marginLeft = ( displayMetrics.widthPixels - params.width ) / 2;
        if ( params.height < ( displayMetrics.heightPixels - 3 * actionBarHeight - BaseActivity.adViewHeight ) )
            marginTop = ( displayMetrics.heightPixels - 3 * actionBarHeight - BaseActivity.adViewHeight - params.height ) / 2;
        params.setMargins ( marginLeft, marginTop, 0, 0 );
    }

    /**
     * Float division decides the shape: exactly 1 is SQUARE and above 1 is LANDSCAPE. A zero
     * height with a positive width gives Infinity, which is LANDSCAPE. A null width or height
     * throws when unboxed.
     */
    public void setshape ()
    {
        if ( ( width / height ) == 1 )
            this.shape = LayoutShape.SQUARE;
        else if ( ( width / height ) > 1 )
            this.shape = LayoutShape.LANDSCAPE;
        else
            this.shape = LayoutShape.PORTRAIT;
    }

    public LayoutDefinition ( final int layoutId, final ArrayList< Frame > frames, final ArrayList< TextStyle > textStyles, final String framePath, final String previewPath, float width, float height, final int framesCount )
    {
        this ( layoutId, frames, textStyles, width, height, framesCount );

        this.framePath = framePath;
        this.previewPath = previewPath;
    }

    /**
     * Wraps the foreground bitmap with resources so that density is applied, and caches the
     * drawable. It stays null and is retried if the bitmap fails to decode.
     */
    public Drawable getForegroundDrawable ( final Resources resources )
    {
        if ( foregroundDrawable == null )
        {
            final Bitmap bitmap = getForegroundBitmap ( resources );
            if ( bitmap != null )
                foregroundDrawable = new BitmapDrawable ( resources, bitmap );
        }

        return foregroundDrawable;
    }

    /**
     * inScaled false keeps the decoded pixel size unscaled by screen density. As with masks, a
     * "fonts/" prefix means a resource id after the last slash, and anything else is a file path.
     */
    public Bitmap getForegroundBitmap ( final Resources resources )
    {
        if ( foregroundBitmap == null )
        {
            if ( framePath.startsWith ( "fonts/" ) )
            {
                int resId = Integer.parseInt ( framePath.substring ( framePath.lastIndexOf ( "/" ) + 1 ) );
                BitmapFactory.Options options = new BitmapFactory.Options ();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeResource ( resources, resId, options );
            }
            else
            {
                BitmapFactory.Options options = new BitmapFactory.Options ();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeFile ( framePath, options );
            }
        }

        return foregroundBitmap;
    }

    /**
     * Both callers pass this, so the setshape fallback fills definition.shape. The view must
     * already have layout params. For the 600x800 portrait layout with width 300, the height
     * becomes 300 and the width 300*0.75=225.
     */
    private void setWidthAndHeightOfImageView (
            final LayoutDefinition definition,
            final int width,
            ImageView imageView )
    {
        float aspectRatio = definition.width / definition.height;
        if ( definition.shape == null )
            setshape ();
        if ( definition.shape == LayoutShape.LANDSCAPE )
        {
            imageView.getLayoutParams ().width = width;
            imageView.getLayoutParams ().height = ( int ) ( imageView.getLayoutParams ().width / aspectRatio );
        }
        else if ( definition.shape == LayoutShape.PORTRAIT )
        {
            imageView.getLayoutParams ().height = width;
            imageView.getLayoutParams ().width = ( int ) ( imageView.getLayoutParams ().height * aspectRatio );
        }
        else if ( definition.shape == LayoutShape.SQUARE )
        {
            imageView.getLayoutParams ().width = width;
            imageView.getLayoutParams ().height = width;
        }
    }

    /**
     * Always fixes the width regardless of shape. For example, 600x800 with width 300 gives height
     * 300/0.75=400.
     */
    private void setWidthAndHeightOfImageViewForLibrary (
            final LayoutDefinition definition,
            final int width,
            ImageView imageView )
    {
        float aspectRatio = definition.width / definition.height;
        if ( definition.shape == null )
            setshape ();

        imageView.getLayoutParams ().width = width;
        imageView.getLayoutParams ().height = ( int ) ( imageView.getLayoutParams ().width / aspectRatio );
    }

    /**
     * Local paths load through a URI string and "http" paths as they are. A "fonts/" path ends in
     * an integer resource id after its last slash.
     */
    public void setImage ( ImageView definitionImage, Context context, int requiredWidth )
    {
        // The view is sized before the load so that Glide draws into the final bounds.
        setWidthAndHeightOfImageView ( this, requiredWidth, definitionImage );

        if ( !previewPath.startsWith ( "http" ) && !previewPath.startsWith ( "fonts/" ) )
        {
            Glide.with ( context )
                    .load ( ImageUtility.getInstance ().getUriAsString ( previewPath ) ).placeholder ( R.color.black ).into ( definitionImage );
        }
        else if ( previewPath.startsWith ( "http" ) )
        {
            Glide.with ( context )
                    .load ( previewPath ).placeholder ( R.color.black ).into ( definitionImage );
        }
        else
        {
            // A non-integer tail after the last slash throws NumberFormatException.
            int resId = Integer.parseInt ( previewPath.substring ( previewPath.lastIndexOf ( "/" ) + 1 ));
            Glide.with ( context )
                    .load ( resId ).placeholder ( R.color.black ).into ( definitionImage );
        }
    }

    /**
     * Here "http" paths go to Glide as plain strings, and "fonts/" paths as the resource id they
     * end in. Black shows while the image loads.
     */
    public void setImage(ImageView definitionImage, Context context, ImageLoadingListener loadingListener, int requiredWidth)
    {
        // Unlike the other overload, this one always fits the width, so portrait previews come out
        // taller than requiredWidth.
        setWidthAndHeightOfImageViewForLibrary(this, requiredWidth , definitionImage);

        if(!(previewPath.startsWith("http")) && !(previewPath.startsWith("fonts/"))){
            Glide.with(context).load(ImageUtility.getInstance().getUriAsString(previewPath)).placeholder(R.color.black).into(definitionImage);
        } else if (previewPath.startsWith("http")) {
            Glide.with(context).load(previewPath).placeholder(R.color.black).into(definitionImage);
        } else {
            int resId = Integer.parseInt(previewPath.substring(previewPath.lastIndexOf("/") + 1));
            Glide.with(context).load(resId).placeholder(R.color.black).into(definitionImage);
        }

    }

    /**
     * Once cleared, the drawable and bitmap are decoded again by the next getForegroundDrawable
     * call. frames must not be null, while a null texts list is allowed.
     */
    public void destroyItems ()
    {
        destroyBitmap ();

        if ( foregroundDrawable != null )
            foregroundDrawable = null;

        for ( int i = 0; i < frames.size (); i++ )
        {
            Frame frame = frames.get ( i );
            if ( frame.bitmap != null && !frame.bitmap.isRecycled () )
            {
                frame.bitmap.recycle ();
                frame.bitmap = null;
            }

            if ( frame.maskImageBitmap != null && !frame.maskImageBitmap.isRecycled () )
            {
                frame.maskImageBitmap.recycle ();
                frame.maskImageBitmap = null;
            }

            if ( frame.asyncTask != null )
            {
                // Cancelling with true also interrupts the task's thread if it is running.
                frame.asyncTask.cancel ( true );
                frame.asyncTask = null;
            }
        }

        if ( texts != null )
            for ( int i = 0; i < texts.size (); i++ )
                texts.get ( i ).newText = null;
    }

    /**
     * Recycling frees the pixel memory. Nulling the field makes getForegroundBitmap decode again
     * rather than return a recycled bitmap.
     */
    private void destroyBitmap ()
    {
        if ( foregroundBitmap != null )
        {
            foregroundBitmap.recycle ();
            foregroundBitmap = null;
        }
    }

    public enum LayoutShape
    {
        PORTRAIT, SQUARE, LANDSCAPE
    }
}
