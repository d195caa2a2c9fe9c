package app.purchase;

import com.android.billingclient.api.BillingResult;

import app.billing.BillingCallbackTask;

/**
 * Queued by app.billing.PurchaseStoreProvider once billing is set up: checks the purchases the
 * user owns in Play against the purchase server (PurchaseQuery, then PurchaseVerifier).
 */
public final class ValidateTask implements BillingCallbackTask {
    public final VerifierHolder holder;

    public ValidateTask(VerifierHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.helper.queryPurchases(new PurchaseVerifier(holder));
    }

    @Override
    public void onResult(BillingResult result) {
    }
}
