package listener;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

/**
 * Listener registered on the BillingManager: setup results and purchase updates of the billing
 * client. Each listener overrides the calls it needs.
 */
public interface BillingResultListener {
    default void onBillingClientSetupFinished() {
    }

    default void onBillingSetupFinished(int billingResponseCode) {
    }

    default void onBillingServiceDisconnected() {
    }

    default void onPurchasesUpdated(int responseCode, List<MTGPurchase> purchases) {
    }
}
