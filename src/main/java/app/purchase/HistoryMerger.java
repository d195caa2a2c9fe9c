/*
 * Second step of the history query. It joins the earlier "subs" list carried from HistoryListener
 * with the "inapp" result it receives, reports once to the SubsHistoryQuery listener, and then
 * clears that listener.
 */
package app.purchase;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.ArrayList;
import java.util.List;

import callbacks.HistoryCallback;

public final class HistoryMerger implements HistoryCallback {
    public final SubsHistoryQuery query;
    public final boolean hasInapp;
    public final List purchases;

    public HistoryMerger(SubsHistoryQuery query, boolean hasInapp, List purchases) {
        this.query = query;
        this.hasInapp = hasInapp;
        this.purchases = purchases;
    }

    @Override
    public final void onHistoryResult(int resultCode, List<MTGPurchase> purchases) {
        if (resultCode == 0) {
            ArrayList<MTGPurchase> temp = new ArrayList<>();
            if (hasInapp) {
                // Earlier list first, then the new one. Example: 2 earlier purchases plus 1 new
                // gives 3 items in that order.
                temp.addAll(this.purchases);
            }
            if (purchases != null && purchases.size() > 0) {
                temp.addAll(purchases);
            }
            SubsHistoryQuery.notifyListener(query, resultCode, temp);
        } else {
            // On failure the earlier list is reported if it was non-empty, otherwise this
            // callback's list, always with the failing code.
            if (hasInapp) {
                SubsHistoryQuery.notifyListener(query, resultCode, this.purchases);
            } else {
                SubsHistoryQuery.notifyListener(query, resultCode, purchases);
            }
        }
        // Cleared on both paths, so a listener gets one report per query.
        query.listener = null;
    }
}
