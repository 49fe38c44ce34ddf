// Stand-in for xUtils 2's BitmapLoadCallBack (not served by any registry): only the members this app calls.
package com.lidroid.xutils.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Told on the main thread how loading one image into container goes.
 */
public abstract class a_2<T extends View> {

    /**
     * The image is decoded.
     */
    public abstract void a(T container, String uri, Bitmap bitmap, com.lidroid.xutils.a.c_2 config, b_2 from);

    /**
     * The image could not be loaded; drawable is the config's failure drawable (may be null).
     */
    public abstract void a(T container, String uri, Drawable drawable);

    /**
     * current of total bytes downloaded.
     */
    public void a(T container, String uri, com.lidroid.xutils.a.c_2 config, long total, long current) {
    }
}
