package com.belvalin.hs.healthcn.patient.entity;

/**
 * The app-wide configuration served by /common/appConfig: the splash ad, the RSA public key that
 * passwords are encrypted with, and the agreement page urls.
 */
public class AppConfig {

    public Ads ads;
    public String publicKey;
    public String register_url;
    public String property_rights_url;

    /**
     * The splash ad: its image, whether it is shown, whether it can be skipped, where a tap leads,
     * and how long it stays (ms).
     */
    public static class Ads {
        public String picurl;
        public boolean isvisable;
        public boolean isjump;
        public String link;
        public int durations;
    }

    /**
     * The newest version (UpdateChecker): its code, compared with the installed one, its name, what
     * changed and where to download it.
     */
    public int version_code;
    public String version_name;
    public String update_desc;
    public String update_url;
}
