// Stand-in for ShareSDK's ShareSDK entry class (not served by any registry): only the members this app calls, with no network.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Holds the share platforms of this app (WeChat friends and moments). Shares are only recorded on
 * the platform and logged; nothing leaves the device.
 */
public class ShareSDK {

    private static final Platform[] PLATFORMS = {new Platform("Wechat"), new Platform("WechatMoments")};
    /**
     * Nothing to set up: the platforms need no keys or connection here.
     */
    public static void initSDK(Context context) {
    }

    public static Platform[] getPlatformList() {
        return PLATFORMS.clone();
    }
}
