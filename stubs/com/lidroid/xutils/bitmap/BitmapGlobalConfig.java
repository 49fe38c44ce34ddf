// Stand-in for xUtils 2's BitmapGlobalConfig (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The image caches shared by every BitmapUtils of an app: decoded bitmaps in memory (an LRU of at
 * most the set number of bytes) and downloaded image files in a folder under the app's cache dir.
 */
public class BitmapGlobalConfig {

    private static final Map<String, BitmapGlobalConfig> CONFIGS = new HashMap<String, BitmapGlobalConfig>();

    private final File diskCacheDir;
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private BitmapCacheListener listener;

    private BitmapGlobalConfig(File diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
    }

    /**
     * The one config for this app's cache dir.
     */
    public static synchronized BitmapGlobalConfig getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "xBitmapCache");
        BitmapGlobalConfig config = CONFIGS.get(dir.getAbsolutePath());
        if (config == null) {
            config = new BitmapGlobalConfig(dir);
            CONFIGS.put(dir.getAbsolutePath(), config);
        }
        return config;
    }

    /**
     * Most bytes of bitmaps kept in memory.
     */
    public void setMemoryCacheSize(int memoryCacheSize) {
        memoryCache.resize(memoryCacheSize);
    }

    /**
     * The folder of downloaded image files.
     */
    public String getDiskCachePath() {
        return diskCacheDir.getAbsolutePath();
    }

    /**
     * Told when a clearing started by clearCache() is done.
     */
    public void setBitmapCacheListener(BitmapCacheListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the memory cache at once and the folder in the background, then tells the listener on
     * the main thread.
     */
    public void clearCache() {
        memoryCache.evictAll();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = diskCacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                final BitmapCacheListener target = listener;
                if (target != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            target.onClearCacheFinished();
                        }
                    });
                }
            }
        }, "xutils-cache-clear").start();
    }

    public Bitmap getMemoryCache(String key) {
        return memoryCache.get(key);
    }

    public void putMemoryCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    /**
     * Where the download of uri is kept: the folder plus the MD5 of uri.
     */
    public File getDiskCacheFile(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
            return new File(diskCacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Told about cache work; onClearCacheFinished() when clearing is done.
     */
    public static class BitmapCacheListener {
        public void onClearCacheFinished() {
        }
    }
}
