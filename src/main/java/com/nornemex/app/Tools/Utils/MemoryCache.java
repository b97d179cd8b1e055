package com.nornemex.app.Tools.Utils;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps in memory by photo id. All instances share one store, least recently used first out once
 * it passes an eighth of the heap, so clear() on any instance (e.g. after a new head photo) makes
 * every loader read the images again.
 */
public class MemoryCache {

    /**
     * With accessOrder true, get() and put() move an entry to the end, so iteration starts at the
     * least recently used one.
     */
    private static final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);
    private static long size = 0;
    /**
     * E.g. a 256 MB heap gives a limit of 32 MB of bitmaps.
     */
    private static final long limit = Runtime.getRuntime().maxMemory() / 8;

    public Bitmap get(String id) {
        synchronized (cache) {
            return cache.get(id);
        }
    }

    public void put(String id, Bitmap bitmap) {
        if (id == null || bitmap == null) {
            return;
        }
        synchronized (cache) {
            Bitmap old = cache.put(id, bitmap);
            if (old != null) {
                // A replaced bitmap's bytes are taken back, so size stays the sum of what is
                // stored.
                size -= old.getByteCount();
            }
            size += bitmap.getByteCount();
            Iterator<Map.Entry<String, Bitmap>> iterator = cache.entrySet().iterator();
            while (size > limit && iterator.hasNext()) {
                Map.Entry<String, Bitmap> eldest = iterator.next();
                // The bitmap just put is skipped, so one that alone exceeds the limit stays while
                // all others go.
                if (eldest.getValue() == bitmap) {
                    continue;
                }
                size -= eldest.getValue().getByteCount();
                iterator.remove();
            }
        }
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
            size = 0;
        }
    }
}
