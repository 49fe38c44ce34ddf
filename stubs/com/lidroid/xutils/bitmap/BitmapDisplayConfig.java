// Stand-in for xUtils 2's BitmapDisplayConfig (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * How one image is shown: the most pixels to decode, the drawables shown while loading and after a
 * failure, the animation played when a loaded bitmap appears, and whether to skip scaling.
 */
public class BitmapDisplayConfig {

    private BitmapSize maxSize = BitmapSize.ZERO;
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;
    private Animation animation;
    private boolean showOriginal;

    /**
     * The largest size to decode; BitmapSize.ZERO when none is set.
     */
    public BitmapSize getBitmapMaxSize() {
        return maxSize;
    }

    public void setBitmapMaxSize(BitmapSize size) {
        this.maxSize = size;
    }

    /**
     * The drawable shown while loading, or null.
     */
    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable drawable) {
        this.loadingDrawable = drawable;
    }

    /**
     * Sets the drawable shown when loading fails.
     */
    public void setLoadFailedDrawable(Drawable drawable) {
        this.loadFailedDrawable = drawable;
    }

    /**
     * True: decode the whole image, whatever the size.
     */
    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    /**
     * A copy that can be changed without touching this one.
     */
    public BitmapDisplayConfig cloneNew() {
        BitmapDisplayConfig copy = new BitmapDisplayConfig();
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
