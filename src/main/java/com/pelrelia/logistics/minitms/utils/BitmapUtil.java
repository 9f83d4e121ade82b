/*
 * Shrinks bitmaps so the longer side is at most MAX_SIDE, and turns a bitmap into a single-line
 * Base64 string of its compressed bytes; the two methods don't depend on each other.
 */
package com.pelrelia.logistics.minitms.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩与编码
 */
public class BitmapUtil {
    /** 压缩后图片的最长边（像素） */
    private static final int MAX_SIDE = 1280;

    /**
     * 按比例缩小图片，使最长边不超过MAX_SIDE
     */
    public static Bitmap comp(Bitmap image) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int side = Math.max(w, h);
        // A bitmap at or under the limit is returned as the same object, unscaled.
        if (side <= MAX_SIDE) {
            return image;
        }
        // Example: 4000x3000 gives scale 0.32 and 1280x960; for a 4000x1 image the short side
        // rounds to 0, and Math.max keeps it at 1.
        float scale = (float) MAX_SIDE / side;
        int nw = Math.max(1, Math.round(w * scale));
        int nh = Math.max(1, Math.round(h * scale));
        return Bitmap.createScaledBitmap(image, nw, nh, true);
    }

    /**
     * 把图片编码成不换行的Base64字符串
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat format, int quality) {
        if (image == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // quality is passed straight to Bitmap.compress, which takes 0 to 100 and ignores it for
        // lossless formats such as PNG.
        image.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
