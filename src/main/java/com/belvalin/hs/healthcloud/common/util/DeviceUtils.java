package com.belvalin.hs.healthcloud.common.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public class DeviceUtils {

    /**
     * A translucent status bar exists from Android 4.4 (API 19) on.
     */
    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
