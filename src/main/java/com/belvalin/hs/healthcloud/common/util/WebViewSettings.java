package com.belvalin.hs.healthcloud.common.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings shared by the app's web pages, and clearing what those pages left behind.
 */
public class WebViewSettings {

    /**
     * JavaScript and web storage on, pages fitted to the view's width, the default cache mode.
     */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Drops the pages' cookies and the web view databases, so a logged-out user's web session
     * does not carry over.
     */
    public static void clearCache(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
