package com.ElbeRel.SelfieExpertPhotoPerfect.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decoding, rotating, saving and locating the app's images, plus the banner ad helpers.
 */
public class ImageUtility {
    /** Folder under the public Pictures directory that holds everything the app saves. */
    private static final String APP_FOLDER = "SelfieExpert";
    private static ImageUtility instance;

    private ImageUtility() {
    }

    public static ImageUtility getInstance() {
        if (instance == null) {
            instance = new ImageUtility();
        }
        return instance;
    }

    /**
     * The image at path at full size, turned upright by its EXIF orientation; null if unreadable.
     */
    public Bitmap checkExifAndManageRotation(String path) {
        return checkExifAndManageRotation(path, 0, 0);
    }

    /**
     * The image at path, scaled down by the largest power of 2 that keeps both sides at least
     * reqWidth x reqHeight (0 for full size), turned upright by its EXIF orientation; null if
     * unreadable.
     */
    public Bitmap checkExifAndManageRotation(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap upright = rotateBitmap(bitmap, exifDegrees(path));
        if (upright != bitmap) {
            bitmap.recycle();
        }
        return upright;
    }

    /**
     * Decodes path with checkExifAndManageRotation(path, w, h) on a pool thread and gives the
     * bitmap (or null) to callBack on the main thread. The running task is returned so it can be
     * cancelled.
     */
    public AsyncTask<String, Void, Bitmap> fetchBitmapInBackground(final ICallBack<? super Bitmap> callBack,
                                                                   String path, final int w, final int h) {
        return new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... paths) {
                return checkExifAndManageRotation(paths[0], w, h);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                callBack.onComplete(bitmap);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }

    /**
     * The upright image scaled to exactly w x h; null if unreadable.
     */
    public Bitmap getExactSizeBitmap(String path, int w, int h) {
        Bitmap bitmap = checkExifAndManageRotation(path, w, h);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The upright image no larger than the screen (aspect ratio kept); null if unreadable.
     */
    public Bitmap compressImage(String path) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int maxWidth = metrics.widthPixels;
        int maxHeight = metrics.heightPixels;
        Bitmap bitmap = checkExifAndManageRotation(path, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        bitmap.recycle();
        return scaled;
    }

    /**
     * The screen's width (x) and height (y) in pixels.
     */
    public Point getScreenWidthHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * bitmap turned clockwise by degrees: the same bitmap when degrees is a multiple of 360,
     * otherwise a new one (the original is left as it is).
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap as a JPEG to path. Returns path, or null if writing failed.
     */
    public String saveBitmapToPath(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A new, not yet written file named by the current time and ending in ext (for example
     * ".jpg"), in Pictures/SelfieExpert/folder. The folders are created. context is not used and
     * may be null.
     */
    public File getOutputMediaFile(Context context, String folder, String ext) {
        File dir = folder == null ? appFolder() : new File(appFolder(), folder);
        dir.mkdirs();
        String stamp = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, stamp + ext);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, stamp + "_" + i + ext);
        }
        return file;
    }

    /**
     * Like getOutputMediaFile(context, null, ext): a new file directly in Pictures/SelfieExpert.
     */
    public File getOutputMediaFile(Context context, String ext) {
        return getOutputMediaFile(context, null, ext);
    }

    /**
     * Saves bitmap as a JPEG under a generated name in Pictures/SelfieExpert (name is not used:
     * every caller passes null). Returns the file's path, or null if writing failed.
     */
    public String saveBitmap(Bitmap bitmap, String name) {
        return saveBitmapToPath(bitmap, getOutputMediaFile(null, ".jpg").getPath());
    }

    /**
     * Has the media scanner add the JPEG at path to the MediaStore so galleries list it. Does
     * nothing for a null path. (Inserting a row with the file's DATA path is refused on newer
     * Android: "Mutation of _data is not allowed".)
     */
    public void updateGallery(Context context, String path) {
        if (path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    /**
     * A URI string the image loaders understand: "drawable://id" for a built-in "fonts/id" path,
     * the path itself when it already has a scheme, otherwise "file://" + path.
     */
    public String getUriAsString(String path) {
        if (path.startsWith("fonts/")) {
            return "drawable://" + path.substring(path.lastIndexOf('/') + 1);
        }
        if (path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    /**
     * Deletes the file at path; false for a null path or when nothing was deleted.
     */
    public boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * The view drawn into a new ARGB_8888 bitmap of its size; null if it has no size yet.
     */
    public Bitmap loadBitmapFromView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap decodeBitmap(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    public void loadBanner(Activity activity, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows container with adView as its only child, or hides and empties it. Callers add a new
     * AdView before each call, so the older banners are removed here.
     */
    public void showAdView(Activity activity, AdView adView, boolean show, ViewGroup container) {
        container.removeAllViews();
        if (show) {
            container.addView(adView);
        }
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private File appFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP_FOLDER);
    }

    /** Clockwise degrees needed to show the image at path upright; 0 when unknown. */
    private int exifDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
