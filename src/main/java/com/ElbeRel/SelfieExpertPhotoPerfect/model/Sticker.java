/*
 * Holds one sticker record, read from JSON by Gson through the annotated keys, plus local download
 * state, and shows its image with Universal Image Loader. Both setImage overloads pick the source
 * the same way. A path starting with "http" or "drawable" is passed as it is. Any other path is
 * first turned into a URI string by ImageUtility's getUriAsString.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.model;

import android.content.Context;
import android.widget.ImageView;

import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

public class Sticker implements Serializable {
    @Expose
    @SerializedName("StickerID")
    public Integer id;
    @Expose
    @SerializedName("CategoryID")
    public Integer catId;
    @Expose
    @SerializedName("StickerCategory")
    public String catName;
    @Expose
    @SerializedName("StickerImage")
    public String path;
    public boolean isDownloading;
    public int progress;

    public Sticker(Integer id, Integer catId, String catName, String path) {
        this.id = id;
        this.catId = catId;
        this.catName = catName;
        this.path = path;
    }

    public void setImage(ImageView imageView, Context context, ImageLoadingListener listener) {
        // path must be non-null, since startsWith is called on it directly.
        if (path.startsWith("http") || path.startsWith("drawable")) {
            ImageLoader.getInstance().displayImage(path, imageView, listener);
        } else {
            ImageLoader.getInstance().displayImage(ImageUtility.getInstance().getUriAsString(path), imageView, listener);
        }
    }

    /**
     * Same source choice as the overload above, without a loading listener.
     */
    public void setImage(ImageView imageView, Context context) {
        if (path.startsWith("http") || path.startsWith("drawable")) {
            ImageLoader.getInstance().displayImage(path, imageView);
        } else {
            ImageLoader.getInstance().displayImage(ImageUtility.getInstance().getUriAsString(path), imageView);
        }
    }

    /**
     * Copies path and download state; id and category fields keep this sticker's values.
     */
    public void updateValues(Sticker sticker) {
        this.path = sticker.path;
        this.isDownloading = sticker.isDownloading;
        this.progress = sticker.progress;
    }
}
