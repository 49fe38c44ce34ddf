// Stand-in for xUtils 2's BitmapDisplayConfig (not served by any registry): only the members this app calls.
package com.lidroid.xutils.a;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

/**
 * How one image is shown: the most pixels to decode, the drawables shown while loading and after a
 * failure, the animation played when a loaded bitmap appears, and whether to skip scaling.
 */
public class c_2 {

    private com.lidroid.xutils.a.b.d_2 maxSize = com.lidroid.xutils.a.b.d_2.a;
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;
    private Animation animation;
    private boolean showOriginal;

    /**
     * The largest size to decode; d_2.a when none is set.
     */
    public com.lidroid.xutils.a.b.d_2 a() {
        return maxSize;
    }

    public void a(com.lidroid.xutils.a.b.d_2 size) {
        this.maxSize = size;
    }

    /**
     * The drawable shown while loading, or null.
     */
    public Drawable c() {
        return loadingDrawable;
    }

    public void b(Drawable drawable) {
        this.loadingDrawable = drawable;
    }

    /**
     * Sets the drawable shown when loading fails.
     */
    public void a(Drawable drawable) {
        this.loadFailedDrawable = drawable;
    }

    /**
     * True: decode the whole image, whatever the size.
     */
    public void a(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    /**
     * A copy that can be changed without touching this one.
     */
    public c_2 k() {
        c_2 copy = new c_2();
        copy.maxSize = maxSize;
        copy.loadingDrawable = loadingDrawable;
        copy.loadFailedDrawable = loadFailedDrawable;
        copy.animation = animation;
        copy.showOriginal = showOriginal;
        return copy;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }
}
