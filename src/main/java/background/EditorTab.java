package background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The purchase SDK's background executor: one thread, tasks run in order.
 */
public final class EditorTab {
    private static final EditorTab instance = new EditorTab();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static EditorTab getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
