// Stand-in for xUtils 2's LogUtils (not served by any registry): only the members this app calls.
package com.lidroid.xutils.f;

import android.util.Log;

/**
 * Logcat output gated by per-level switches: b debug, c error, d info, e verbose, f warn, g wtf.
 */
public class c_2 {

    private static final String TAG = "xUtils";

    public static boolean b = true;
    public static boolean c = true;
    public static boolean d = true;
    public static boolean e = true;
    public static boolean f = true;
    public static boolean g = true;

    /**
     * Debug message.
     */
    public static void a(String message) {
        if (b) Log.d(TAG, String.valueOf(message));
    }

    /**
     * Error message.
     */
    public static void b(String message) {
        if (c) Log.e(TAG, String.valueOf(message));
    }
}
