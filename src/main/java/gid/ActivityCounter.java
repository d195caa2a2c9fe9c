package gid;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityCounter {

    /**
     * The started pages' count updates atomically; appState is 0 with no pages, 1 with none
     * started and 2 with one started.
     */
    public AtomicInteger startedCount = new AtomicInteger(0);
    public int appState = 0;
}
