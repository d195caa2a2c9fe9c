package app.billing;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import billingclient.BillingResult;

import callbacks.HistoryCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts Play history records into MTGPurchase objects and hands them, with the response code,
 * to the HistoryCallback.
 */
public final class PurchaseHistoryHandler {
    public final HistoryCallback callback2;

    public PurchaseHistoryHandler(final HistoryCallback callback2) {
        this.callback2 = callback2;
    }

    public final void onPurchaseHistory(final BillingResult result,
                           final List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        HistoryCallback callback = this.callback2;
        ArrayList<MTGPurchase> purchases = new ArrayList<MTGPurchase>();
        // The callback always fires. A nonzero code or a null record list gives it an empty list.
        if (result.responseCode == 0) {
            // 解析
            if (purchaseHistoryRecordList != null) {
                for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList) {
                    final MTGPurchase.PurchaseData historyPurchaseData = new MTGPurchase.PurchaseData();
                    final List<String> products = new ArrayList<>();
                    // When a record has the "productIds" array, it wins over the single
                    // "productId" field.
                    if (purchaseHistoryRecord.c.has("productIds")) {
                        JSONArray productIds = purchaseHistoryRecord.c.optJSONArray("productIds");
                        if (productIds != null) {
                            for (int index = 0; index < productIds.length(); index++) {
                                products.add(productIds.optString(index));
                            }
                        }
                    } else if (purchaseHistoryRecord.c.has("productId")) {
                        products.add(purchaseHistoryRecord.c.optString("productId"));
                    }
                    // Only the first product id is kept. A record with no product id at all throws
                    // here.
                    historyPurchaseData.productId = products.get(0);
                    historyPurchaseData.purchaseTime = purchaseHistoryRecord.c.optLong("purchaseTime");
                    JSONObject json = purchaseHistoryRecord.c;
                    // "token" is read first, and "purchaseToken" is used only when it is absent.
                    historyPurchaseData.purchaseToken = json.optString("token", json.optString("purchaseToken"));
                    final MTGPurchase purchase = new MTGPurchase(
                            historyPurchaseData);
                    purchases.add(purchase);
                }
            }
        }
        callback.onHistoryResult(result.responseCode, purchases);
    }
}
