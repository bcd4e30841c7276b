package com.bririvo.app1;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** One per process: decoded photos keyed by asset path, sized in kilobytes. */
public final class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache() {
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** The cached drawable for the path; on a miss the task is started and null returned. */
    public BitmapDrawable loadBitmap(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
