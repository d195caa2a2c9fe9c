package timer;

import android.os.Handler;

/**
 * Calls onPoll every interval milliseconds on the handler it is attached to, from start until
 * stop. The lock is held around each poll, so a stop under the same lock never races a poll.
 */
public abstract class PollingTimer {
    public final Object lock;
    public Handler handler;
    public long interval = 100L;
    public volatile boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (lock) {
                if (!running) {
                    return;
                }
                onPoll();
            }
            Handler h = handler;
            if (running && h != null) {
                h.postDelayed(this, interval);
            }
        }
    };

    public PollingTimer(Object lock) {
        this.lock = lock == null ? new Object() : lock;
    }

    public abstract void onPoll();

    public final void attach(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        if (handler == null || running) {
            return;
        }
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(tick);
        }
    }
}
