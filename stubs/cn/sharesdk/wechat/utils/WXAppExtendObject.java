// Stand-in for ShareSDK's WeChat WXAppExtendObject (not served by any registry): only the members this app calls.
package cn.sharesdk.wechat.utils;

/**
 * App-specific content; extInfo is its text.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
