/*
 * A Runnable that can also be handed a BillingResult through onResult.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface BillingCallbackTask extends Runnable {
    void onResult(BillingResult result);
}
