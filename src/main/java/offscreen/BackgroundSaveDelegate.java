/*
 * Polls frame saves on a looper thread. The constructor binds a SaveHandler to the given looper
 * and stores it in a static field, so every instance shares the handler. When saveCallback runs
 * from a MSG_SAVE_FRAME message, it reposts itself and then asks the listener to save the current
 * frame. Polling goes on only while saving or pending is set, and isBusy reads both flags under
 * the static lock that SaveHandler also holds while it dispatches.
 */
package offscreen;

import android.os.Looper;
import android.os.Message;

import com.renvozo.debug.Logger;
import com.renvozo.mtmvcore.application.MTMVPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundSaveDelegate {

    public FrameSaveListener saveListener;

    /**
     * Static, so each new delegate replaces the handler that earlier instances post to.
     */
    public static SaveHandler handler;

    public MTMVPlayer player;

    public AtomicBoolean saving = new AtomicBoolean(false);

    public AtomicBoolean pending = new AtomicBoolean(false);

    // Saves the current frame and schedules the next poll while saving is requested.
    public OffscreenThread.PollingCallback saveCallback = new OffscreenThread.PollingCallback() {
        @Override
        public void onTick() {
            if (saveListener != null && handler != null) {
                // Returning without reposting ends the loop, and a fresh MSG_SAVE_FRAME must be
                // sent to start it again.
                if (!isBusy()) {
                    return;
                }

                // The next tick is queued before saving, so polling continues whatever
                // saveCurrentFrame returns.
                Message message = handler.obtainMessage(SaveHandler.MSG_SAVE_FRAME, saveCallback);
                handler.sendMessageDelayed(message, 0);

                saveListener.saveCurrentFrame();
            } else {
                Logger.a("BackgroundSaveDelegate", "cannot save current frame, IApplicationBackgroundSaveListener object is null", null);
            }
        }
    };


    public BackgroundSaveDelegate(Looper looper) {
        handler = new SaveHandler(looper);
        Logger.d("BackgroundSaveDelegate", "Instantiation BackgroundSaveDelegate object", null);
    }

    public static final Object lock = new Object();

    /**
     * Called from onTick while SaveHandler already holds this lock, which works because Java
     * monitors are reentrant.
     */
    public boolean isBusy() {
        synchronized (lock) {
            return saving.get() || pending.get();
        }
    }

}
