package com.belvalin.hs.healthcn.patient;

import com.belvalin.hs.healthcn.patient.analytics.AnalyticsTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Registers the manifest's app key with the analytics, url-encoded as the SDK sends it.
 */
class AppKeyRegistrar {

    void register(BaseApp app, String appKey) throws UnsupportedEncodingException {
        AnalyticsTracker.setAppKey(URLEncoder.encode(appKey, "UTF-8"));
    }
}
