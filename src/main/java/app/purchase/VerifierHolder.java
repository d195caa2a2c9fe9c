/*
 * Creates and holds a PurchaseQuery built on the given billing provider.
 */
package app.purchase;

import app.billing.BillingProvider;

public final class VerifierHolder {
    public final PurchaseQuery helper;

    public VerifierHolder(BillingProvider client) {
        helper = new PurchaseQuery(client);
    }
}
