/*
 * Singleton that clears Glide's image caches.
 */
package com.lib.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideUtils {

    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 清除内存缓存(主线程)和磁盘缓存(子线程)
     */
    public void clearImageAllCache(Context context) {
        Context app = context.getApplicationContext();
        // Uses the application context so no activity is held by the background thread.
        Glide.get(app).clearMemory();
        // Glide requires the disk cache to be cleared off the main thread, hence the new thread;
        // the method returns before that finishes.
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }
}
