package com.belvalin.hs.healthcn.patient.constant;

import android.os.Environment;

/**
 * Where the app keeps its files on external storage.
 */
public class AppPaths {

    /**
     * Downloaded images, such as the splash ad.
     */
    public static String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/healthcn/image";
}
