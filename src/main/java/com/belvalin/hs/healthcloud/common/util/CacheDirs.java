package com.belvalin.hs.healthcloud.common.util;

import android.os.Environment;

/**
 * Where the app keeps image files on external storage: photo thumbnails, downloaded and saved
 * images.
 */
public class CacheDirs {

    public static final String IMAGE_CACHE_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/healthcloud/image";
}
