package callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener bookkeeping of the purchase store: prepareNotify marks a change, and the notifier hands
 * each marked change to the listeners once.
 */
public abstract class PurchaseNotifier {
    public final List<PurchaseListener> listeners = new ArrayList<>();
    public boolean changed = false;

    public final synchronized void prepareNotify() {
        changed = true;
    }
}
