// Stand-in for xUtils 2's BitmapSize (not served by any registry): only the members this app calls.
package com.lidroid.xutils.a.b;

/**
 * A width and height in pixels; a (0 x 0) means "no size set".
 */
public class d_2 {

    public static final d_2 a = new d_2(0, 0);

    private final int width;
    private final int height;

    public d_2(int width, int height) {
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
        if (!(o instanceof d_2)) return false;
        d_2 other = (d_2) o;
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
