// Stand-in for ShareSDK's Platform (not served by any registry): only the members this app calls, with no network.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One share target. share() records and logs the content and reports it complete on the main
 * thread; no account is ever authorised here.
 */
public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private final List<ShareParams> shares = new ArrayList<ShareParams>();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * This stand-in never holds an account, so there is nothing to remove.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        synchronized (shares) {
            shares.add(params);
        }
        Log.i("ShareSDK", name + " share: " + params);
        final PlatformActionListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    /**
     * Everything shared through this platform, oldest first.
     */
    public List<ShareParams> getShares() {
        synchronized (shares) {
            return new ArrayList<ShareParams>(shares);
        }
    }

    /**
     * What one share carries.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public String toString() {
            return "title=" + title + ", text=" + text + ", url=" + url + ", imageUrl=" + imageUrl
                    + ", imagePath=" + imagePath;
        }
    }
}
