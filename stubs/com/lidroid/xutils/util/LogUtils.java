// Stand-in for xUtils 2's LogUtils (not served by any registry): only the members this app calls.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Logcat output gated by per-level switches: allowD debug, allowE error, allowI info, allowV verbose,
 * allowW warn, allowWtf wtf.
 */
public class LogUtils {

    private static final String TAG = "xUtils";

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    /**
     * Debug message.
     */
    public static void d(String message) {
        if (allowD) Log.d(TAG, String.valueOf(message));
    }

    /**
     * Error message.
     */
    public static void e(String message) {
        if (allowE) Log.e(TAG, String.valueOf(message));
    }
}
