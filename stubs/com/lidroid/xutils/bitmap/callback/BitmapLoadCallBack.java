// Stand-in for xUtils 2's BitmapLoadCallBack (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Told on the main thread how loading one image into container goes.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    /**
     * The image is decoded.
     */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    /**
     * The image could not be loaded; drawable is the config's failure drawable (may be null).
     */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);

    /**
     * current of total bytes downloaded.
     */
    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
    }
}
