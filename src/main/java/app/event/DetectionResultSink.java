package app.event;

import app.util.ThreadUtils;

/**
 * Hands the engine's results and events (detection results, progress, size and save events; each
 * a Runnable that notifies its listeners) to the main thread.
 */
public final class DetectionResultSink {
    private DetectionResultSink() {
    }

    public static void post(Runnable event) {
        ThreadUtils.post(event);
    }

    public static void dispatch(Runnable event) {
        ThreadUtils.post(event);
    }
}
