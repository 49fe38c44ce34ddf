package com.belvalin.hs.healthcloud.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a link: http and https pages in the app's own web screen, any other scheme (tel:, mailto:,
 * another app's) with the app that handles it. open, launch, openUrl and launchFromWeb are the same.
 */
public class UrlLauncher {

    /**
     * The app's web screen, named here because this module does not see the app's classes. It
     * reads the page from the extra "url".
     */
    private static final String WEB_SCREEN = "com.belvalin.hs.healthcn.patient.module.WebViewActivity";

    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), WEB_SCREEN));
            intent.putExtra("url", url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles this scheme; the link does nothing.
        }
    }

    public static void launch(Context context, String url) {
        open(context, url);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void launchFromWeb(Context context, String url) {
        open(context, url);
    }
}
