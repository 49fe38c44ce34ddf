// Stand-in for xUtils 2's BitmapUtils (not served by any registry): only the members this app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.BitmapGlobalConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * Shows images from http(s) urls or local file paths in views. A bitmap comes from the memory
 * cache, else from the downloaded file in the disk cache, else is downloaded there; it is decoded
 * on a background thread no larger than the display config asks, and handed to the callback on the
 * main thread (by default: put into the view). A view that has been given another uri meanwhile
 * gets no late result.
 */
public class BitmapUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-bitmap");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * The uri each view was last asked to show (main thread only).
     */
    private static final Map<View, String> BOUND_URIS = new WeakHashMap<View, String>();

    /**
     * The display config used when a call passes none.
     */
    public BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

    private final BitmapGlobalConfig globalConfig;

    public BitmapUtils(Context context) {
        globalConfig = BitmapGlobalConfig.getInstance(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    /**
     * The animation played when a loaded bitmap appears.
     */
    public BitmapUtils configDefaultImageLoadAnimation(Animation animation) {
        defaultDisplayConfig.setAnimation(animation);
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, null, callBack);
    }

    /**
     * Loads uri for container with config (the default one when null) and tells callBack (one that
     * puts the bitmap into the view when null).
     */
    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig config,
                                   BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapDisplayConfig displayConfig = config != null ? config : defaultDisplayConfig;
        final BitmapLoadCallBack<T> target = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        BOUND_URIS.put(container, uri);
        if (TextUtils.isEmpty(uri)) {
            target.onLoadFailed(container, uri, displayConfig.getLoadFailedDrawable());
            return;
        }
        final BitmapSize size = displayConfig.isShowOriginal() ? null : displayConfig.getBitmapMaxSize();
        final String key = uri + "#" + (size == null ? "original" : size.toString());
        Bitmap cached = globalConfig.getMemoryCache(key);
        if (cached != null) {
            target.onLoadCompleted(container, uri, cached, displayConfig, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        Drawable loading = displayConfig.getLoadingDrawable();
        if (loading != null) {
            if (container instanceof ImageView) {
                ((ImageView) container).setImageDrawable(loading);
            } else {
                container.setBackground(loading);
            }
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BitmapLoadFrom from = BitmapLoadFrom.URI;
                String path;
                File cacheFile = null;
                if (uri.startsWith("http://") || uri.startsWith("https://")) {
                    cacheFile = globalConfig.getDiskCacheFile(uri);
                    if (cacheFile.length() > 0) {
                        from = BitmapLoadFrom.DISK_CACHE;
                    } else {
                        try {
                            download(uri, cacheFile, container, displayConfig, target, main);
                        } catch (IOException e) {
                            cacheFile.delete();
                        }
                    }
                    path = cacheFile.getAbsolutePath();
                } else {
                    path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
                }
                final Bitmap bitmap = new File(path).isFile()
                        ? BitmapDecoder.decodeSampledBitmapFromFile(path, size, null) : null;
                if (bitmap == null && cacheFile != null) {
                    cacheFile.delete();
                }
                if (bitmap != null) {
                    globalConfig.putMemoryCache(key, bitmap);
                }
                final BitmapLoadFrom source = from;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(BOUND_URIS.get(container))) {
                            return;
                        }
                        if (bitmap != null) {
                            target.onLoadCompleted(container, uri, bitmap, displayConfig, source);
                        } else {
                            target.onLoadFailed(container, uri, displayConfig.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    // The names below are how this app's callers reach the members above through ImageLoader.

    public <T extends View> void displayWithCallback(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, callBack);
    }

    /**
     * The size images are decoded to when a call sets none.
     */
    public void setDisplaySize(int width, int height) {
        defaultDisplayConfig.setBitmapMaxSize(new BitmapSize(width, height));
    }

    public void clearCache() {
        globalConfig.clearCache();
    }

    public BitmapGlobalConfig getCacheManager() {
        return globalConfig;
    }

    /**
     * Writes uri into file through a temporary file, reporting progress on the main thread.
     */
    private static <T extends View> void download(final String uri, File file, final T container,
                                                  final BitmapDisplayConfig config,
                                                  final BitmapLoadCallBack<T> target, Handler main)
            throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(15 * 1000);
        conn.setReadTimeout(15 * 1000);
        try {
            if (conn.getResponseCode() >= 300) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
            }
            final long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                long reported = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // at most about a hundred reports per image
                    if (total > 0 && (current - reported) * 100 >= total || current == total) {
                        reported = current;
                        final long done = current;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (uri.equals(BOUND_URIS.get(container))) {
                                    target.onLoading(container, uri, config, total, done);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot move " + tmp + " to " + file);
            }
        } finally {
            tmp.delete();
            conn.disconnect();
        }
    }
}
