/*
 * Builds the payloads for purchase-server calls. encodePurchases turns each purchase into a
 * request entry, serializes the list to JSON and Base64-encodes it; restorePurchases posts a
 * receipt to the restore endpoint through ApiClient.
 */
package network;

import android.util.Log;

import android.util.Base64;

import app.billing.PurchaseVerifier;

import com.google.gson.Gson;
import com.nordadex.purchases.net.data.NewResponseSubsInfo;
import com.nordadex.purchases.net.data.RequestPurchaseInfo;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PurchaseRequests {
   public static String encodePurchases(List<MTGPurchase> purchases) {
      ArrayList<RequestPurchaseInfo> requests = new ArrayList<>();

      for (MTGPurchase purchase : purchases) {
         int logLevel = PurchaseVerifier.logLevel;
         Log.d("x", " Add to request param  - " + purchase.getProductId());
         // Payment type 1 is sent as 2; every other value is sent as 0.
         int paymentType = purchase.getPaymentType() == 1 ? 2 : 0;
         requests.add(new RequestPurchaseInfo(purchase.getProductId(), purchase.getPurchaseToken(), paymentType));
      }

      return encode(new Gson().toJson(requests));
   }

   /** Encodes request values for the purchase server (Base64 of the UTF-8 text). */
   public static String encode(String value) {
      // NO_WRAP keeps the output on one line, e.g. "ab" becomes "YWI="; a null input gives null.
      return value == null ? null : Base64.encodeToString(value.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
   }

   public static void restorePurchases(String receipt, ApiCallback<NewResponseSubsInfo> callback) {
      HashMap<String, Object> map = new HashMap<>();
      map.put("iapReceipt", receipt);
      // The app ID goes in the JSON as a number, not as the text form that the header uses.
      map.put("appId", Integer.parseInt(AppInfo.getInstance().getAppId()));
      map.put("type", 1);
      map.put("isMergeOrders", Boolean.TRUE);
      // This path matches the check in ApiCallback.onResponse, so a successful restore also
      // records a restoreSuccess event.
      ApiClient.getInstance().request("/v2/order/restore", null, map, callback);
   }
}
