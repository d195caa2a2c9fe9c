package cache;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * The text renderer's shared bitmap cache: bitmaps by key, held weakly (bitmaps), the live weak
 * references (references) and the queue the collector puts cleared ones on, which the cleaner
 * thread drains.
 */
public final class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    public WeakBitmapMap bitmaps;
    public Set<Object> references;
    public ReferenceQueue<Object> referenceQueue;
    public ReferenceCleaner cleanerThread;

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }
}
