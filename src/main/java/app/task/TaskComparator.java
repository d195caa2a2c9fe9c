package app.task;

import java.util.Comparator;

/** Orders the pool's queue: higher priority first; plain Runnables count as priority 0. */
public final class TaskComparator<T extends Runnable> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        return Integer.compare(priorityOf(b), priorityOf(a));
    }

    private static int priorityOf(Runnable r) {
        return r instanceof NamedRunnable ? ((NamedRunnable) r).priority : 0;
    }
}
