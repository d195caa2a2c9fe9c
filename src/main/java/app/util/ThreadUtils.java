package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The engine's thread helpers: main-thread posting, and the shared worker pool that the player
 * creates on first use (poolSize threads, named by PoolThreadFactory).
 */
public final class ThreadUtils {
    public static int poolSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    public static ThreadPoolExecutor executor;
    public static PoolThreadFactory threadFactory;
    private static Handler mainHandler;

    private ThreadUtils() {
    }

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void post(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        synchronized (ThreadUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }

    public static final class PoolThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "MTMV_Pool-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }
}
