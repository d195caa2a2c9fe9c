/*
 * Verification response holding one product's trial, paid, grace-period and auto-renew flags as
 * ints, not booleans; toString prints each field by name.
 */
package com.nordadex.purchases.net.data;

import response.VerifyResponseData;

public class ProductPurchaseState extends VerifyResponseData {
    public String productId;
    public int hasTrialed;
    public int hasPaid;
    public int inGracePeriod;
    public int autoRenewStatus;

    @Override
    public String toString() {
        return "ProductPurchaseState{" +
                "productId='" + productId + '\'' +
                ", hasTrialed=" + hasTrialed +
                ", hasPaid=" + hasPaid +
                ", inGracePeriod=" + inGracePeriod +
                ", autoRenewStatus=" + autoRenewStatus +
                '}';
    }
}
