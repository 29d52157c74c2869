/*
 * Holds one photo slot like Frame, using Java serialization instead of Gson annotations. It adds a
 * separate path size (widthPath, heightPath), a path string, a preImageForCapture value and a
 * transient Region. The five-, seven- and nine-argument constructors chain into one another, so
 * the nine-argument one is the only place fields are assigned. The copy constructor and setDetails
 * mirror those of Frame.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.graphics.Bitmap;
import android.graphics.Region;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.Serializable;

public class FrameNew implements Serializable {
    public Float x;
    public Float y;
    public Float width;
    public Float height;
    public Float widthPath;
    public Float heightPath;
    public Boolean isBlur;
    public String maskImagePath;
    public String path;
    public String imagePath;
    public int preImageForCapture;
    public boolean isEdited;
    public int reqWidth;
    public int reqHeight;
    /**
     * Transient fields are skipped by Java serialization and come back null after deserializing.
     */
    public transient Region region;

    public transient ImageView imageView;
    public transient Bitmap bitmap;
    public transient Bitmap bitmapTemp;
    public transient Bitmap maskImageBitmap;
    public transient AsyncTask< String, Void, Bitmap > asyncTask;

    /**
     * Chains with no blur and null mask and path. For example, FrameNew(0, 0, 100, 50, 1) ends
     * with widthPath 100, heightPath 50, isBlur false and preImageForCapture 1.
     */
    public FrameNew ( float x, float y, float width, float height, int preImageForCapture )
    {
        this ( x, y, width, height, false, null, null );
        this.preImageForCapture = preImageForCapture;
    }

    /**
     * The path size defaults to the frame size.
     */
    public FrameNew ( float x, float y, float width, float height, boolean isBlur, String maskImagePath, String path )
    {
        this ( x, y, width, height, width, height, isBlur, maskImagePath, path );
    }

    public FrameNew ( float x, float y, float width, float height, float widthPath, float heightPath, boolean isBlur, String maskImagePath, String path )
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.widthPath = widthPath;
        this.heightPath = heightPath;
        this.isBlur = isBlur;
        this.maskImagePath = maskImagePath;
        this.path = path;
    }

    /**
     * widthPath, heightPath, path, preImageForCapture and region are not copied and stay null or 0
     * in the copy. A live source bitmap is copied into bitmap, and bitmapTemp shares that copy.
     */
    public FrameNew ( FrameNew frame )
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

    public FrameNew ()
    {
    }

    public void setDetails (
            final String path,
            final ImageView imageView )
    {
        this.imagePath = path;
        this.imageView = imageView;
    }


}
