/*
 * Converts a Play Billing purchase-history answer into MTGPurchase objects and hands them, with
 * the response code, to a HistoryCallback. QueryPurchaseHistoryTask creates one handler per query
 * and passes onPurchaseHistory to the library as its listener. Each record supplies only its first
 * product id, purchase time and token. The order id and state keep their PurchaseData defaults.
 */
package app.billing;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import com.android.billingclient.api.BillingResult;

import callbacks.HistoryCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseHistoryHandler {
    public final HistoryCallback callback2;

    public PurchaseHistoryHandler(final HistoryCallback callback2) {
        this.callback2 = callback2;
    }

    public final void onPurchaseHistory(final BillingResult result,
                           final List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        HistoryCallback callback = this.callback2;
        ArrayList<MTGPurchase> purchases = new ArrayList<MTGPurchase>();
        // For a non-zero code or a null record list, the callback still runs, with that code and
        // an empty list rather than null.
        if (result.getResponseCode() == 0) {
            // 解析
            if (purchaseHistoryRecordList != null) {
                for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList) {
                    final MTGPurchase.PurchaseData historyPurchaseData = new MTGPurchase.PurchaseData();
                    final List<String> products = purchaseHistoryRecord.getProducts();
                    // Only the first product of each record is kept; a record with an empty
                    // product list throws here.
                    historyPurchaseData.productId = products.get(0);
                    historyPurchaseData.purchaseTime = purchaseHistoryRecord.getPurchaseTime();
                    historyPurchaseData.purchaseToken = purchaseHistoryRecord.getPurchaseToken();
                    final MTGPurchase purchase = new MTGPurchase(
                            historyPurchaseData);
                    purchases.add(purchase);
                }
            }
        }
        callback.onHistoryResult(result.getResponseCode(), purchases);
    }
}
