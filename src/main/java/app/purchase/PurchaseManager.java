/*
 * Tracks a purchase in progress and, through its inner listener, turns Google Play purchase
 * results into PurchaseCallback calls. PurchaseFlow registers the listener, which removes itself
 * on the first purchase update. It then submits the matching purchase to the server's receipt
 * endpoint, reports a failure, or for response 7 queries purchase history and resubmits what it
 * finds. The server's verdict comes back through onVerifySuccess or onVerifyFailed. The purchasing
 * flag is shared with PurchaseFlow, which clears it on its own failure paths.
 */
package app.purchase;

import android.text.TextUtils;
import android.util.Log;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics2.EventTracker;
import app.billing.BillingListenerRegistry;
import app.billing.BillingManager;
import app.billing.BillingProvider;
import app.billing.SingleReceiptCallback;
import callbacks.BillingResultListener;
import callbacks.PurchaseCallback;
import callbacks.VerifyCallback;
import network.ApiClient;
import network.AppInfo;
import network.PurchaseRequests;
import com.android.billingclient.api.ProductDetails;
import request.PurchaseRequest;

public final class PurchaseManager {
    public static final int RESULT_OK = 0;

    public BillingProvider billing;
    /**
     * Cleared here on any purchase update and by PurchaseFlow on order failure.
     */
    public boolean purchasing = false;
    /**
     * Used as the order id in the failure events below; the listener keeps its own orderId for the
     * submit.
     */
    public String orderId;

    public PurchaseManager(BillingProvider client) {
        this.billing = client;
    }

    /**
     * Listens for one purchase update and then, as a VerifyCallback, receives the server's
     * verification of the submitted receipt. alreadyOwned switches the final report from
     * onPurchased to onAlreadyOwned.
     */
    public final class PurchaseUpdateListener implements BillingResultListener, VerifyCallback {
        public PurchaseRequest request;
        public PurchaseCallback callback;
        public String orderId;
        public int paymentType;
        public boolean alreadyOwned;

        public PurchaseUpdateListener(PurchaseRequest p1, PurchaseCallback callback) {
            request = p1;
            this.callback = callback;
            // Copies the server transaction id that PurchaseFlow set on the request just before
            // building this listener.
            orderId = p1.transId;
        }

        @Override
        public final void onSetupFinished(final int responseCode) {
        }

        @Override
        public final void onBillingServiceDisconnected() {
        }

        @Override
        public final void onPurchasesUpdated(
                final int responseCode, final List<MTGPurchase> purchases) {
            // Each update ends this purchase attempt. The listener unregisters so a later
            // purchase's update does not reach it.
            purchasing = false;
            ((BillingListenerRegistry) billing).removeListener(this);
            Log.i("c", "onPurchasesUpdated resultCode = " + responseCode);
            if (responseCode == 0) {
                submitPurchaseToServer(purchases);
            } else if (responseCode == 1) {
                EventTracker.getInstance().recordPurchase("purchaseFailed", PurchaseManager.this.orderId, null, "google result:" + responseCode);
                callback.onFailed(responseCode);
            } else if (responseCode == 7) {
                EventTracker.getInstance().recordPurchase("purchaseFailed", PurchaseManager.this.orderId, null, "google result:" + responseCode);
                // Set before the history query so that the resubmit that follows ends in
                // onAlreadyOwned instead of onPurchased.
                alreadyOwned = true;
                Log.w("c", "ITEM_ALREADY_OWNED");
                BillingManager s = (BillingManager) billing;
                // The adapter resubmits a non-empty history result through submitPurchaseToServer.
                // An empty or failed result reports onAlreadyOwned(null).
                new SubsHistoryQuery(s).querySubsHistory(new PurchaseCallbackAdapter(this));
            } else {
                EventTracker.getInstance().recordPurchase("purchaseFailed", PurchaseManager.this.orderId, null, "google result:" + responseCode);
                callback.onFailed(responseCode);
                Log.e("c", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            }
        }

        @Override
        public final void onVerifySuccess(final List<MTGPurchase> mtgPurchaseList) {
            Log.i("c", "onVerifySuccess");
            callback.setLoading(false);
            // An empty or null verified list is reported as failure 101.
            if (mtgPurchaseList == null || mtgPurchaseList.size() == 0) {
                callback.onFailed(101);
            } else {
                if (alreadyOwned) {
                    // Picks the verified purchase for the requested product. This may be null when
                    // none match.
                    callback.onAlreadyOwned(findMatchingPurchase(mtgPurchaseList));
                } else {
                    callback.onPurchased(mtgPurchaseList.get(0));
                }
            }
        }

        @Override
        public final void onVerifyFailed() {
            callback.setLoading(false);
            // Verification failure maps to code 100, the same code RestoreManager uses for a
            // failed restore.
            callback.onFailed(100);
        }

        /**
         * Returns the first purchase whose product id equals the requested product's id, or null
         * if none match. TextUtils.equals treats two nulls as equal.
         */
        public final MTGPurchase findMatchingPurchase(List<MTGPurchase> purchases) {
            for (MTGPurchase purchase : purchases) {
                if (TextUtils.equals(request.productDetails.getProductId(), purchase.getProductId())) {
                    return purchase;
                }
            }
            return null;
        }

        public final void submitPurchaseToServer(List<MTGPurchase> purchases) {
            MTGPurchase p = findMatchingPurchase(purchases);
            // When no purchase matches, the caller gets onPurchased(null) rather than a failure,
            // and nothing is sent.
            if (p == null || purchases.size() <= 0) {
                Log.e("c", "submit purchases is null");
                callback.onPurchased(null);
            } else {
                // The server transaction id and payment type are stamped on the purchase before
                // encoding, so the receipt carries them.
                p.setAwOrderId(orderId);
                p.setPaymentType(paymentType);
                callback.setLoading(true);
                Log.i("c", "submitPurchaseToServer - " + p.getProductId());
                ArrayList<MTGPurchase> receiptPurchases = new ArrayList<>();
                // Only the matched purchase is encoded, even if Play returned several.
                receiptPurchases.add(p);
                String receipt = PurchaseRequests.encodePurchases(receiptPurchases);
                String awOrderId = p.getAwOrderId();
                SingleReceiptCallback receiptCallback = new SingleReceiptCallback(p, this);
                HashMap<String, Object> params = new HashMap<>();
                params.put("iapReceipt", receipt);
                params.put("awTransId", awOrderId);
                // The app id must be numeric text; Integer.parseInt throws NumberFormatException
                // otherwise.
                params.put("appId", Integer.parseInt(AppInfo.getInstance().getAppId()));
                app.billing.PurchaseManager store = app.billing.PurchaseManager.getInstance();
                String productId = request.productDetails.getProductId();
                MTGPurchase ownedPurchase;
                // An owned copy is looked up only when the store is logged in. isPrepaidUpgrade is
                // true only when that owned purchase has product type 3.
                if (!store.loggedIn) {
                    ownedPurchase = null;
                } else {
                    ownedPurchase = store.findByProductId(productId);
                }
                params.put("isPrepaidUpgrade", ownedPurchase != null && ownedPurchase.getProductType() == 3);
                if (request.productDetails != null) {
                    ArrayList<Object> productInfos = new ArrayList<>();
                    HashMap<String, Object> productInfo = new HashMap<>();
                    productInfos.add(productInfo);
                    params.put("productInfos", productInfos);
                    productInfo.put("productId", request.productDetails.getProductId());
                    params.put("productId", request.productDetails.getProductId());
                    ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = request.productDetails.getOneTimePurchaseOfferDetails();
                    // One-time products report type 0, with the price in micros as a string plus
                    // the currency code.
                    if ("inapp".equals(request.productDetails.getProductType()) && oneTimeOffer != null) {
                        params.put("productType", 0);
                        params.put("originPrice", String.valueOf(oneTimeOffer.getPriceAmountMicros()));
                        params.put("payCurrency", oneTimeOffer.getPriceCurrencyCode());
                    }
                    ProductDetails.SubscriptionOfferDetails offer = request.offerDetails;
                    if ("subs".equals(request.productDetails.getProductType()) && offer != null) {
                        productInfo.put("basePlanId", offer.getBasePlanId());
                        productInfo.put("offerId", offer.getOfferId());
                        // Type 3 when the first pricing phase has recurrence mode 3 (NON_RECURRING
                        // in Play Billing's RecurrenceMode), otherwise 2.
                        params.put("productType",
                                offer.getPricingPhases().getPricingPhaseList().get(0).getRecurrenceMode() == 3
                                        ? Integer.valueOf(3) : Integer.valueOf(2));
                        params.put("offerDetail", request.offerDetails);
                        ArrayList<Object> pricingPhases = new ArrayList<>();
                        // Every phase is copied into pricingPhases. The price fields are
                        // overwritten by each qualifying phase, so the last one wins. Example:
                        // phases with modes 2 then 1 report the second phase's price; modes 1 then
                        // 3 report the mode-3 phase's price.
                        for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                            HashMap<String, Object> phaseInfo = new HashMap<>();
                            phaseInfo.put("billingPeriod", phase.getBillingPeriod());
                            phaseInfo.put("billingCycleCount", phase.getBillingCycleCount());
                            phaseInfo.put("recurrenceMode", phase.getRecurrenceMode());
                            phaseInfo.put("formattedPrice", phase.getFormattedPrice());
                            phaseInfo.put("priceAmountMicros", phase.getPriceAmountMicros());
                            phaseInfo.put("priceCurrencyCode", phase.getPriceCurrencyCode());
                            pricingPhases.add(phaseInfo);
                            // Only phases with recurrence mode 1 or 3 set the reported price
                            int recurrenceMode = phase.getRecurrenceMode();
                            if (recurrenceMode != 1 && recurrenceMode != 3) {
                                continue;
                            }
                            params.put("originPrice", String.valueOf(phase.getPriceAmountMicros()));
                            params.put("payCurrency", phase.getPriceCurrencyCode());
                            params.put("productPeriod", phase.getBillingPeriod());
                        }
                        // Holds all phases, including those skipped for pricing.
                        params.put("pricingPhases", pricingPhases);
                    }
                }
                // Always 0 in this request.
                params.put("type", 0);
                // The callback was built with the matched purchase and this listener as its
                // VerifyCallback, so the server result returns to onVerifySuccess or
                // onVerifyFailed.
                ApiClient.getInstance().request("/v2/order/googlereceipt", null, params, receiptCallback);
            }
        }
    }
}
