/*
 * Holds one purchase record field for field and turns it into a PurchaseInfo through
 * copyToPurchaseInfo, which is the only behaviour here.
 */
package com.nordadex.purchases.net.data;

/**
 * One purchase record as the purchase server sends it in NewResponseSubsInfo; paymentType is not
 * sent but set by NewResponseSubsInfo (1 subscription, 2 one-time product).
 */
public class NewPurchaseInfo {
    public String productId;
    public int paymentStatus;
    public int paymentType;
    public long startTimeMs;
    public long expireTimeMs;
    public boolean inGracePeriod;
    public String orderId;
    public boolean autoRenewing;
    public int acknowledged;
    public boolean isTrialPeriod;
    public int productType;
    public int status;

    /**
     * Each field goes unchanged to the setter of the same name, except that isTrialPeriod goes to
     * setTrialPeriod. Nothing is checked or converted, so a null productId or orderId is handed on
     * as it stands, and a paymentType the response never set stays 0.
     */
    public PurchaseInfo copyToPurchaseInfo() {
        PurchaseInfo info = new PurchaseInfo();
        info.setProductId(productId);
        info.setPaymentStatus(paymentStatus);
        info.setPaymentType(paymentType);
        info.setStartTimeMs(startTimeMs);
        info.setExpireTimeMs(expireTimeMs);
        info.setInGracePeriod(inGracePeriod);
        info.setOrderId(orderId);
        info.setAutoRenewing(autoRenewing);
        info.setAcknowledged(acknowledged);
        info.setTrialPeriod(isTrialPeriod);
        info.setProductType(productType);
        info.setStatus(status);
        return info;
    }
}
