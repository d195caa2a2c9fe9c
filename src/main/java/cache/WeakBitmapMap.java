package cache;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/** Bitmaps by key, each held by a weak reference registered with the cache's queue. */
public final class WeakBitmapMap {
    public final BitmapCache cache;
    private final ConcurrentHashMap<String, KeyedReference> map = new ConcurrentHashMap<>();

    /** A weak reference that remembers its key, so the cleaner can drop the entry. */
    public static final class KeyedReference extends WeakReference<Object> {
        public final String key;

        KeyedReference(String key, Bitmap bitmap, java.lang.ref.ReferenceQueue<Object> queue) {
            super(bitmap, queue);
            this.key = key;
        }
    }

    public WeakBitmapMap(BitmapCache cache) {
        this.cache = cache;
    }

    public Bitmap get(String key) {
        KeyedReference ref = map.get(key);
        Object bitmap = ref == null ? null : ref.get();
        return bitmap instanceof Bitmap && !((Bitmap) bitmap).isRecycled() ? (Bitmap) bitmap : null;
    }

    public void put(String key, Bitmap bitmap) {
        KeyedReference ref = new KeyedReference(key, bitmap, cache.referenceQueue);
        if (cache.references != null) {
            cache.references.add(ref);
        }
        KeyedReference old = map.put(key, ref);
        if (old != null && cache.references != null) {
            cache.references.remove(old);
        }
    }

    /** Drops the entry of a cleared reference (if it is still the key's current one). */
    public void remove(KeyedReference ref) {
        map.remove(ref.key, ref);
    }
}
