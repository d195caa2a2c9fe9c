package gid;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityCounter {

    /**
     * Both counts start at zero; only activeCount updates atomically.
     */
    public AtomicInteger activeCount = new AtomicInteger(0);
    public int pendingCount = 0;
}
