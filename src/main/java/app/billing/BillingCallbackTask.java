package app.billing;

import f3.h;

/**
 * A Runnable billing step that also accepts a result through onResult; several implementations
 * leave onResult empty.
 */
public interface BillingCallbackTask extends Runnable {
    void onResult(h result);
}
