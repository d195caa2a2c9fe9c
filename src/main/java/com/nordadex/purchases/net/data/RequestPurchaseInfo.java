package com.nordadex.purchases.net.data;

/**
 * One purchase as sent to the purchase server for verification (see PurchaseRequests).
 */
public class RequestPurchaseInfo {
    public String productId;
    public String purchaseToken;
    public int paymentType;

    public RequestPurchaseInfo(String productId, String purchaseToken, int paymentType) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.paymentType = paymentType;
    }
}
