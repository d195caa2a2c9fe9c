/*
 * Feeds a history query result back into a PurchaseUpdateListener after Play reports an
 * already-owned item.
 */
package app.purchase;

import java.util.List;

import callbacks.QueryListener;

public final class PurchaseCallbackAdapter implements QueryListener {
    public final PurchaseManager.PurchaseUpdateListener listener;

    public PurchaseCallbackAdapter(PurchaseManager.PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onQueryResult(int i, List mTGPurchases) {
        // A non-empty successful list is resubmitted to the server with loading shown. Otherwise,
        // when the item was marked owned, ownership is reported with no purchase.
        if (i == 0 && mTGPurchases != null && mTGPurchases.size() > 0) {
            listener.callback.setLoading(true);
            listener.submitPurchaseToServer(mTGPurchases);
        } else if (listener.alreadyOwned) {
            listener.callback.onAlreadyOwned(null);
        }
    }
}
