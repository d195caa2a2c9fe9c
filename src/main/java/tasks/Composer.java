package tasks;

import com.google.gson.Gson;

import java.util.List;

import analytics2.EventReportCallback;
import common.StorageProvider;

/**
 * Keeps the events whose upload failed (EventReportCallback's snapshot) in the purchase SDK's
 * store, so they outlive the process.
 */
public final class Composer implements Runnable {
    private final EventReportCallback callback;
    private final List<?> events;
    private final int index;

    public Composer(EventReportCallback callback, List<?> events, int index) {
        this.callback = callback;
        this.events = events;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 2 && StorageProvider.isReady()) {
            StorageProvider.getStore().putString("pending_events", new Gson().toJson(events));
        }
    }
}
