/*
 * Holds a map from orderId to Play Billing Purchase, filled by BillingManager's update handling.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;

public final class OrderCache {
    public HashMap<String, Purchase> orderMap;

    public OrderCache() {
        new HashMap<>();
        this.orderMap = new HashMap<String, Purchase>();
    }
}
