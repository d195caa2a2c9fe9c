package dispatch;

import java.util.Map;

import analytics2.EventReportCallback;
import analytics2.EventTracker;
import executor.TaskExecutor;
import network.ApiClient;

/**
 * The purchase SDK's event upload (EventReportTask posts it): sends one event to the purchase
 * server off the main thread; EventReportCallback keeps it for later when the upload fails.
 */
public final class IndexedTask implements Runnable {
    private final EventTracker tracker;
    private final Map<String, Object> event;
    private final int index;

    @SuppressWarnings("unchecked")
    public IndexedTask(EventTracker tracker, Map event, int index) {
        this.tracker = tracker;
        this.event = event;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 1) {
            TaskExecutor.getInstance().execute(() -> ApiClient.getInstance()
                    .request("/v1/events", null, event, new EventReportCallback(tracker, event)));
        }
    }
}
