/*
 * Holds one photo slot of a layout. Gson reads its position, size, blur flag and mask path from
 * JSON under the names given in @SerializedName. Runtime state is kept alongside: the chosen image
 * path, edit flag, requested size, and transient view, bitmap and task handles. The copy
 * constructor carries the values and a copy of the live bitmap. getMaskBitmap decodes the mask on
 * first use and caches it.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Frame implements LayoutObject
{

    @Expose
    @SerializedName ( "X" )
    public Float x;
    @Expose
    @SerializedName ( "Y" )
    public Float y;
    @Expose
    @SerializedName ( "Width" )
    public Float width;
    @Expose
    @SerializedName ( "Height" )
    public Float height;
    @Expose
    @SerializedName ( "isBlur" )
    public Boolean isBlur;
    @Expose
    @SerializedName ( "MaskImagePath" )
    public String maskImagePath;

    public String imagePath;
    public boolean isEdited;
    public int reqWidth;
    public int reqHeight;


    /**
     * Transient fields are never written by Gson.
     */
    public transient ImageView imageView;
    public transient Bitmap bitmap;
    public transient Bitmap bitmapTemp;
    public transient Bitmap maskImageBitmap;
    public transient AsyncTask< String, Void, Bitmap > asyncTask;

    public Frame ( float x, float y, float width, float height, boolean isBlur, String maskImagePath )
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.isBlur = isBlur;
        this.maskImagePath = maskImagePath;
    }

    /**
     * Neither imageView nor asyncTask is copied. bitmapTemp points at the same new bitmap as
     * bitmap, and both stay null when the source bitmap is missing or recycled.
     */
    public Frame ( Frame frame )
    {
        x = frame.x;
        y = frame.y;
        width = frame.width;
        height = frame.height;
        isBlur = frame.isBlur;
        maskImagePath = frame.maskImagePath;
        isEdited = frame.isEdited;
        reqWidth = frame.reqWidth;
        reqHeight = frame.reqHeight;
        imagePath = frame.imagePath;

        if ( frame.bitmap != null && !frame.bitmap.isRecycled () )
        {
            bitmap = Bitmap.createBitmap ( frame.bitmap );
            bitmapTemp = bitmap;
        }
    }

    public Frame ()
    {
    }

    public void setDetails (
            final String path,
            final ImageView imageView )
    {
        this.imagePath = path;
        this.imageView = imageView;
    }

    /**
     * The first call decodes the mask and later calls return the cached bitmap; a null decode
     * result is retried next time. A "fonts/" prefix marks a resource id after the last slash, so
     * "fonts/123" decodes resource 123, and a non-integer tail throws NumberFormatException. Any
     * other path is loaded from a file with its EXIF rotation handled. A null maskImagePath throws
     * here.
     */
    public Bitmap getMaskBitmap ( final Resources resources )
    {
        if ( maskImageBitmap == null )
            if ( maskImagePath.startsWith ( "fonts/" ) )
            {
                int resId = Integer.parseInt ( maskImagePath.substring ( maskImagePath.lastIndexOf ( "/" ) + 1 ) );
                maskImageBitmap = BitmapFactory.decodeResource ( resources, resId );
            }
            else
                maskImageBitmap = ImageUtility.getInstance ().checkExifAndManageRotation ( maskImagePath );

        return maskImageBitmap;
    }
}
