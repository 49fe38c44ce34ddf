// Stand-in for xUtils 2's BitmapLoadFrom (not served by any registry): where a displayed bitmap came from.
package com.lidroid.xutils.a.a;

public enum b_2 {
    MEMORY_CACHE, DISK_CACHE, URI
}
