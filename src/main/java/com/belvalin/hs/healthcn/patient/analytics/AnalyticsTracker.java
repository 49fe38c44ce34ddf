package com.belvalin.hs.healthcn.patient.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belvalin.hs.healthcn.patient.account.AccountManager;

/**
 * The app's analytics session, kept by the analytics SDK (com.f.a). It runs only after init, which
 * the app calls at start while notifications are switched on; the stored user is signed in to the
 * SDK then, and later logins and logouts sign in and off through AccountManager.
 */
public class AnalyticsTracker {

    private static boolean started;
    private static String appKey;
    private static String currentPage;

    public static void init(Context context) {
        started = true;
        String uid = AccountManager.getInstance().getUser().uid;
        if (!TextUtils.isEmpty(uid)) {
            com.f.a.b_2.a(uid);
        }
    }

    /**
     * The app key from the manifest, as registered by AppKeyRegistrar.
     */
    public static void setAppKey(String key) {
        appKey = key;
    }

    /**
     * The screen now in front, while started.
     */
    public static void onResume(Activity activity) {
        if (started) {
            currentPage = activity.getClass().getSimpleName();
        }
    }

    public static void onPause(Activity activity) {
        if (started) {
            currentPage = null;
        }
    }
}
