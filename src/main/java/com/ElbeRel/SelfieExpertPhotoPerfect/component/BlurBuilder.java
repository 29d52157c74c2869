package com.ElbeRel.SelfieExpertPhotoPerfect.component;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blur in plain Java: the image is shrunk, then box-blurred twice in each direction, which comes
 * close to a Gaussian blur.
 */
public class BlurBuilder {
    private static final float SCALE = 0.4f;

    public static Bitmap blur(Context context, Bitmap image) {
        return blur(context, image, 8);
    }

    /**
     * Returns a new mutable ARGB_8888 bitmap, 0.4 times the size of the input, blurred by radius
     * (a radius of 0 gives a sharp copy at full size). The input is left as it is.
     */
    public static Bitmap blur(Context context, Bitmap image, int radius) {
        if (radius == 0) {
            return image.copy(Bitmap.Config.ARGB_8888, true);
        }
        int w = Math.max(1, Math.round(image.getWidth() * SCALE));
        int h = Math.max(1, Math.round(image.getHeight() * SCALE));
        Bitmap small = Bitmap.createScaledBitmap(image, w, h, true);
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != image) {
            small.recycle();
        }
        for (int i = 0; i < 2; i++) {
            blurRowsTransposed(pixels, temp, w, h, radius);
            blurRowsTransposed(temp, pixels, h, w, radius);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Box-blurs each row of the w×h image in by radius, with edge pixels repeated, and writes the
     * result transposed (h×w) to out. Two calls therefore blur both directions and restore the
     * layout.
     */
    private static void blurRowsTransposed(int[] in, int[] out, int w, int h, int radius) {
        int div = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | b / div;
                int pIn = in[row + Math.min(x + radius + 1, w - 1)];
                int pOut = in[row + Math.max(x - radius, 0)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
