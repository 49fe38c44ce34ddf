// Stand-in for ShareSDK's WeChat WXMediaMessage (not served by any registry): only the members this app calls.
package cn.sharesdk.wechat.utils;

/**
 * A message from WeChat; mediaObject is its content.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    /**
     * Any kind of message content.
     */
    public interface IMediaObject {
    }
}
