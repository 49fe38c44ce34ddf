package com.belvalin.hs.healthcloud.common.cache;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belvalin.hs.healthcloud.common.util.CacheDirs;
import com.belvalin.hs.healthcloud.common.util.HealthCloudClient;
import com.belvalin.hs.healthcloud.common.util.IdCardUtils;
import com.belvalin.hs.healthcloud.common.util.NetworkUtils;

import java.io.File;

/**
 * Keeps downloaded images on disk, one file per image url: CacheDirs.IMAGE_CACHE_DIR, "/", the
 * url's hash, ".jpg".
 */
public class ImageCache {

    private Context context;

    public ImageCache(Context context) {
        this.context = context;
    }

    public static String getImagePath(String url) {
        return CacheDirs.IMAGE_CACHE_DIR + "/" + IdCardUtils.hash(url) + ".jpg";
    }

    /**
     * Downloads the image at url into its file in the background, when the network is up; a failed
     * download leaves no file.
     */
    public void saveImage(String url) {
        if (TextUtils.isEmpty(url) || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        File dir = new File(CacheDirs.IMAGE_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = getImagePath(url);
        new HealthCloudClient().download(url, path, false, new SaveCallback(path));
    }

    private static class SaveCallback extends RequestCallBack<File> {
        final String path;

        SaveCallback(String path) {
            this.path = path;
        }

        @Override
        public void onRequestSuccess(ResponseInfo<File> responseInfo) {
        }

        @Override
        public void onRequestFailure(HttpException error, String msg) {
            new File(path).delete();
        }
    }
}
