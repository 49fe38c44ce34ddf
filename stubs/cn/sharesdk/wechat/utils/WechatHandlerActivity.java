// Stand-in for ShareSDK's WechatHandlerActivity (not served by any registry): only the members this app calls.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat opens to hand a message to the app. No WeChat exists here, so no message ever
 * arrives: the screen closes at once and the two hooks are never called.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /**
     * WeChat asks the app for a message.
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /**
     * WeChat asks the app to show msg.
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
