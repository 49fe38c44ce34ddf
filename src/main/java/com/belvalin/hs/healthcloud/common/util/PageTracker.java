package com.belvalin.hs.healthcloud.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.util.Map;
import com.lidroid.xutils.util.LogUtils;

/**
 * Page and event statistics: which screen is shown and for how long, and named user actions with
 * their attributes, each for the user the analytics SDK (com.f.a) has signed in. They go to the
 * log.
 */
public class PageTracker {

    private static long pageStart;

    public static void onResume(Activity activity) {
        pageStart = SystemClock.elapsedRealtime();
        log("page start " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("page end " + activity.getClass().getSimpleName() + " after "
                + (SystemClock.elapsedRealtime() - pageStart) + " ms");
    }

    public static void onEvent(Context context, String eventId) {
        trackEvent(context, eventId, null);
    }

    public static void trackEvent(Context context, String eventId) {
        trackEvent(context, eventId, null);
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> attributes) {
        log("event " + eventId + (attributes == null ? "" : " " + attributes));
    }

    private static void log(String message) {
        LogUtils.d("health_cloud->analytics(" + com.f.a.b_2.getProfileId() + "): " + message);
    }
}
