/*
 * Blocks on the cache's reference queue and, for each cleared reference, unlinks it from the live
 * set and, for keyed ones, from the bitmap map. The loop stops when the thread is interrupted.
 */
package cache;

import java.lang.ref.Reference;

/** Daemon thread that drops the cache entries whose bitmaps the collector cleared. */
public final class ReferenceCleaner extends Thread {
    public final BitmapCache cache;

    public ReferenceCleaner(BitmapCache cache) {
        super("BitmapCacheCleaner");
        this.cache = cache;
        // As a daemon it never keeps the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                Reference<?> ref = cache.referenceQueue.remove();
                if (cache.references != null) {
                    cache.references.remove(ref);
                }
                if (ref instanceof WeakBitmapMap.KeyedReference && cache.bitmaps != null) {
                    // The map drops the entry only while it still holds this reference, so a later
                    // put under the same key survives.
                    cache.bitmaps.remove((WeakBitmapMap.KeyedReference) ref);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
