/*
 * Holds bitmaps by url in a process-wide LruCache measured in kilobytes. The first caller creates
 * the singleton with double-checked locking, and put never replaces a cached entry.
 */
package com.zalsaro.indin.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of downloaded bitmaps by url, sized to an eighth of the heap.
 */
public class ImageDownLoader {
    private static volatile ImageDownLoader singleton;
    private final LruCache<String, Bitmap> mMemoryCache;

    private ImageDownLoader() {
        // Capacity is an eighth of the max heap in KB; a 256 MB heap gives 268435456 / 1024 / 8 =
        // 32768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in KB, the same unit as the capacity.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static ImageDownLoader getSingleton() {
        if (singleton == null) {
            synchronized (ImageDownLoader.class) {
                if (singleton == null) {
                    singleton = new ImageDownLoader();
                }
            }
        }
        return singleton;
    }

    public void addBitmapToMemory(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        // An existing entry for the key is kept. The get also counts as a use of that entry for
        // LRU order.
        if (mMemoryCache.get(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * Null for a null key or a miss.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        if (key == null) {
            return null;
        }
        return mMemoryCache.get(key);
    }
}
