// Stand-in for the analytics SDK's profile calls behind com.f.a.b_2 (not served by any registry): only the members this app calls.
package com.f.a;

/**
 * Which user the analytics are counted for; kept in memory only.
 */
public class b_2 {

    private static volatile String profileId;

    /**
     * Sign-in of the user uid.
     */
    public static void a(String uid) {
        profileId = uid;
    }

    /**
     * Sign-off.
     */
    public static void a() {
        profileId = null;
    }

    /**
     * The signed-in uid, or null.
     */
    public static String getProfileId() {
        return profileId;
    }
}
