// Stand-in for xUtils 2's BitmapSize (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap.core;

/**
 * A width and height in pixels; ZERO (0 x 0) means "no size set".
 */
public class BitmapSize {

    public static final BitmapSize ZERO = new BitmapSize(0, 0);

    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BitmapSize)) return false;
        BitmapSize other = (BitmapSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
