// Stand-in for xUtils 2's BitmapDecoder (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files, scaled down by a power of two towards a wanted size.
 */
public class BitmapDecoder {

    /**
     * The file at path decoded with the largest power-of-two sample that keeps both sides at least
     * as large as size (the whole image when size is null or has no width or height); config is the
     * preferred pixel format, or null for the default. Null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, BitmapSize size, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (config != null) {
            options.inPreferredConfig = config;
        }
        if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            if (options.outWidth > 0 && options.outHeight > 0) {
                while (options.outWidth / (sample * 2) >= size.getWidth()
                        && options.outHeight / (sample * 2) >= size.getHeight()) {
                    sample *= 2;
                }
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
