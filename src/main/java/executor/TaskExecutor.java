package executor;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDKs' background executor (purchase SDK, analytics, gid): tasks run off the caller's thread,
 * on a shared pool. Written from its callers (execute, submit/cancel, addIdleHandler); the same
 * name is imported as common.TaskExecutor and app.executor.TaskExecutor.
 */
public final class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ConcurrentHashMap<Runnable, Future<?>> submitted = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    /** Runs task on the pool after delayMillis (the gid refresh's retries). */
    public void run(Runnable task, long delayMillis) {
        timer.schedule(() -> pool.execute(task), delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Queues a task that cancel(task) can still withdraw before it runs. */
    public void submit(Runnable task) {
        FutureTask<Void> future = new FutureTask<>(() -> {
            submitted.remove(task);
            task.run();
        }, null);
        submitted.put(task, future);
        pool.execute(future);
    }

    public void cancel(Runnable task) {
        Future<?> future = submitted.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }

    /** Runs handler whenever the main looper goes idle. */
    public static void addIdleHandler(MessageQueue.IdleHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> Looper.myQueue().addIdleHandler(handler));
    }
}
