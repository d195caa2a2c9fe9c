/*
 * Dispatches MSG_SAVE_FRAME messages on its looper by calling the PollingCallback carried in
 * msg.obj. It holds BackgroundSaveDelegate.lock for the whole dispatch, so a tick and an isBusy
 * call from another thread cannot overlap.
 */
package offscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvozo.debug.Logger;

public final class SaveHandler extends Handler {
    static final int MSG_SAVE_FRAME = 257;

    public SaveHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (BackgroundSaveDelegate.lock) {
            super.handleMessage(msg);
            if (msg.what == MSG_SAVE_FRAME) {
                Object tick = msg.obj;
                if (tick instanceof OffscreenThread.PollingCallback) {
                    ((OffscreenThread.PollingCallback) tick).onTick();
                } else {
                    // Any other obj, null included, is logged and the message is dropped.
                    Logger.f("BackgroundSaveDelegate", "obj is null or it cannot cast to IPollingCallback type");
                }
            }

        }
    }
}
