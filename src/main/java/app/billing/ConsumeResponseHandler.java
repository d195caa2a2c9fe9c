/*
 * Handles the result of consuming a purchase. On success it reports the purchase to the server,
 * then drops it from BillingManager's order cache and pending list and from the PurchaseManager
 * store. After that it always passes the response code to the lifetime-purchase resetter, whatever
 * the outcome.
 */
package app.billing;

import android.support.v4.media.b_2;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.nordadex.beautyplusvideo.data.repository.billing.LifetimePurchaseResetter;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import network.PurchaseRequests;

import java.util.ArrayList;
import java.util.Objects;

public final class ConsumeResponseHandler {
    public final LifetimePurchaseResetter callback;
    public final BillingManager manager;
    public final MTGPurchase purchase;

    public ConsumeResponseHandler(BillingManager billingManager, MTGPurchase purchase) {
        // The resetter is read once, when the handler is built, so a later change to
        // LifetimePurchaseResetter.instance does not reach this handler; it may be null, which
        // onConsumed checks.
        this.callback = LifetimePurchaseResetter.instance;
        this.manager = billingManager;
        this.purchase = purchase;
    }

    public final void onConsumed(BillingResult result) {
        boolean removed;
        BillingManager billingManager = this.manager;
        MTGPurchase consumedPurchase = this.purchase;
        LifetimePurchaseResetter lifetimePurchaseResetter = this.callback;
        Objects.requireNonNull(billingManager);
        int responseCode = result.getResponseCode();
        // Response codes 0 and 8 are both handled as a successful consume; any other code skips
        // all cleanup and only reaches the resetter.
        if (responseCode == 0 || responseCode == 8) {
            Log.i("n", b_2.b("Consume Success! -").append(consumedPurchase.getProductId()).toString());
            Log.i("n", "reportToServer");
            ArrayList<MTGPurchase> arrayList = new ArrayList<>();
            arrayList.add(consumedPurchase);
            // The report is asynchronous, and the removals below go ahead at once without waiting
            // for it or depending on its outcome.
            PurchaseRequests.restorePurchases(PurchaseRequests.encodePurchases(arrayList), new ReportCallback());
            Log.w("n", "removePurchase");
            String orderId = consumedPurchase.getOrderId();
            OrderCache orderCache = billingManager.orderCache;
            // The order id is the key to the cached Purchase, and that cached object is then
            // removed from pendingPurchases. If the id is not cached, the pending list is left
            // untouched.
            Purchase removedPurchase = orderCache.orderMap.remove(orderId);
            if (removedPurchase != null) {
                Log.w("n", "Remove Purchase = " + billingManager.pendingPurchases.remove(removedPurchase));
            }
            removed = PurchaseManager.getInstance().purchaseStore.deletePurchase(consumedPurchase);
            // Listeners are notified only when the store actually deleted something, so consuming
            // a purchase that was never stored causes no refresh.
            if (removed) {
                PurchaseManager.getInstance().notifyDataChanged();
            }
        }
        if (lifetimePurchaseResetter != null) {
            lifetimePurchaseResetter.resetLifetimePurchase(responseCode);
        }
    }
}
