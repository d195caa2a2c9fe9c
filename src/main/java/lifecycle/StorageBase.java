package lifecycle;

import java.util.concurrent.CountDownLatch;

/** A GID SDK store: readers wait until its load has counted the latch down. */
public abstract class StorageBase implements Lifecycle {

    public final CountDownLatch latch = new CountDownLatch(1);

    public final void awaitInitialized() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
