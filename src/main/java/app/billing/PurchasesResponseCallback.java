/*
 * Receives a purchase list from billingClient. It appends the entries to a list shared with
 * QueryAllPurchasesTask and sets subsSupported on its BillingManager. When inAppQueried is already
 * true, it passes a PurchaseQueryResult to androidx.compose.foundation.interaction.h.a.
 */
package app.billing;

import f3.h;
import f3.k_2;

import java.util.List;
import java.util.Objects;

public final class PurchasesResponseCallback implements k_2 {
    public final QueryAllPurchasesTask owner;
    public final List purchases;

    public PurchasesResponseCallback(QueryAllPurchasesTask queryAllPurchasesTask, List purchases) {
        this.owner = queryAllPurchasesTask;
        this.purchases = purchases;
    }

    @Override // f3.k_2
    public final void a(h result, List list) {
        QueryAllPurchasesTask queryAllPurchasesTask = this.owner;
        List collected = this.purchases;
        Objects.requireNonNull(queryAllPurchasesTask);
        // Entries are appended, not replaced, so purchases collected earlier in the shared list
        // remain.
        collected.addAll(list);
        BillingManager billingManager = queryAllPurchasesTask.billingManager;
        billingManager.subsSupported = true;
        // While inAppQueried is false, nothing is posted here, and the PurchaseQueryResult only
        // ever carries this callback's response code.
        if (billingManager.inAppQueried) {
            androidx.compose.foundation.interaction.h.a(new PurchaseQueryResult(billingManager, result.a, collected));
        }
    }
}
