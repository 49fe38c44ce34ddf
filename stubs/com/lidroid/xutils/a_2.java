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

/**
 * Shows images from http(s) urls or local file paths in views. A bitmap comes from the memory
 * cache, else from the downloaded file in the disk cache, else is downloaded there; it is decoded
 * on a background thread no larger than the display config asks, and handed to the callback on the
 * main thread (by default: put into the view). A view that has been given another uri meanwhile
 * gets no late result.
 */
public class a_2 {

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
    public com.lidroid.xutils.a.c_2 a = new com.lidroid.xutils.a.c_2();

    private final com.lidroid.xutils.a.d_2 globalConfig;

    public a_2(Context context) {
        globalConfig = com.lidroid.xutils.a.d_2.getInstance(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    /**
     * The animation played when a loaded bitmap appears.
     */
    public a_2 a(Animation animation) {
        a.setAnimation(animation);
        return this;
    }

    /**
     * The shared caches.
     */
    public com.lidroid.xutils.a.d_2 a() {
        return globalConfig;
    }

    public <T extends View> void a(T container, String uri) {
        a(container, uri, null, null);
    }

    public <T extends View> void a(T container, String uri, com.lidroid.xutils.a.a.a_2<T> callBack) {
        a(container, uri, null, callBack);
    }

    /**
     * Loads uri for container with config (the default one when null) and tells callBack (one that
     * puts the bitmap into the view when null).
     */
    public <T extends View> void a(final T container, final String uri, com.lidroid.xutils.a.c_2 config,
                                   com.lidroid.xutils.a.a.a_2<T> callBack) {
        if (container == null) {
            return;
        }
        final com.lidroid.xutils.a.c_2 displayConfig = config != null ? config : a;
        final com.lidroid.xutils.a.a.a_2<T> target = callBack != null ? callBack : new com.lidroid.xutils.a.a.d_2<T>();
        BOUND_URIS.put(container, uri);
        if (TextUtils.isEmpty(uri)) {
            target.a(container, uri, displayConfig.getLoadFailedDrawable());
            return;
        }
        final com.lidroid.xutils.a.b.d_2 size = displayConfig.isShowOriginal() ? null : displayConfig.a();
        final String key = uri + "#" + (size == null ? "original" : size.toString());
        Bitmap cached = globalConfig.getMemoryCache(key);
        if (cached != null) {
            target.a(container, uri, cached, displayConfig, com.lidroid.xutils.a.a.b_2.MEMORY_CACHE);
            return;
        }
        Drawable loading = displayConfig.c();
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
                com.lidroid.xutils.a.a.b_2 from = com.lidroid.xutils.a.a.b_2.URI;
                String path;
                File cacheFile = null;
                if (uri.startsWith("http://") || uri.startsWith("https://")) {
                    cacheFile = globalConfig.getDiskCacheFile(uri);
                    if (cacheFile.length() > 0) {
                        from = com.lidroid.xutils.a.a.b_2.DISK_CACHE;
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
                        ? com.lidroid.xutils.a.b.c_2.a(path, size, null) : null;
                if (bitmap == null && cacheFile != null) {
                    cacheFile.delete();
                }
                if (bitmap != null) {
                    globalConfig.putMemoryCache(key, bitmap);
                }
                final com.lidroid.xutils.a.a.b_2 source = from;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(BOUND_URIS.get(container))) {
                            return;
                        }
                        if (bitmap != null) {
                            target.a(container, uri, bitmap, displayConfig, source);
                        } else {
                            target.a(container, uri, displayConfig.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    // The names below are how this app's callers reach the members above through ImageLoader.

    public <T extends View> void display(T container, String uri) {
        a(container, uri);
    }

    public <T extends View> void display(T container, String uri, com.lidroid.xutils.a.a.a_2<T> callBack) {
        a(container, uri, callBack);
    }

    public <T extends View> void displayWithCallback(T container, String uri, com.lidroid.xutils.a.a.a_2<T> callBack) {
        a(container, uri, callBack);
    }

    /**
     * The size images are decoded to when a call sets none.
     */
    public void setDisplaySize(int width, int height) {
        a.a(new com.lidroid.xutils.a.b.d_2(width, height));
    }

    public void clearCache() {
        globalConfig.n();
    }

    public com.lidroid.xutils.a.d_2 getCacheManager() {
        return globalConfig;
    }

    /**
     * Writes uri into file through a temporary file, reporting progress on the main thread.
     */
    private static <T extends View> void download(final String uri, File file, final T container,
                                                  final com.lidroid.xutils.a.c_2 config,
                                                  final com.lidroid.xutils.a.a.a_2<T> target, Handler main)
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
                                    target.a(container, uri, config, total, done);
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
