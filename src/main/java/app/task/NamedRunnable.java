package app.task;

/**
 * A pool task with a name (shown as the worker thread's name while it runs) and a priority that
 * TaskComparator orders the pool's queue by.
 */
public abstract class NamedRunnable implements Runnable {
    public final String name;
    public int priority;

    public NamedRunnable(String name) {
        this.name = name;
    }

    public abstract void execute();

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }
}
