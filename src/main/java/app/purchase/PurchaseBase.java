/*
 * Base for purchase helpers that holds the billing provider, which subclasses cast to
 * BillingManager or BillingListenerRegistry.
 */
package app.purchase;

import app.billing.BillingProvider;

public abstract class PurchaseBase {
    public BillingProvider billing;

    public PurchaseBase(BillingProvider billing) {
        this.billing = billing;
    }
}
