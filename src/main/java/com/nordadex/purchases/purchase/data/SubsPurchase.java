/*
 * Subscription form of MTGPurchase, built by reBuild when paymentType is 1, that adds the expiry
 * time, grace-period flag and trial flag from PurchaseInfo. It copies every base field from the
 * given purchase, then takes orderId from the server data. isExpired compares the stored expiry
 * with the device clock.
 */
package com.nordadex.purchases.purchase.data;

import com.nordadex.purchases.net.data.PurchaseInfo;

/**
 * 支持续订信息
 */
public class SubsPurchase extends MTGPurchase {
    private long expireTimeMs;
    private boolean inGracePeriod;
    private boolean isTrialPeriod;

    @Override
    public String toString() {
        return "SubsPurchase{" +
                "paymentType=" + paymentType +
                ", orderId='" + orderId + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", purchaseState=" + purchaseState +
                ", autoRenewing=" + autoRenewing +
                ", obfuscatedAccountId='" + obfuscatedAccountId + '\'' +
                ", obfuscatedProfileId='" + obfuscatedProfileId + '\'' +
                ", awOrderId='" + awOrderId + '\'' +
                ", status=" + status +
                ", inGracePeriod=" + inGracePeriod +
                ", expireTimeMs=" + expireTimeMs +
                '}';
    }

    /**
     * orderId is overwritten unconditionally here, unlike in reBuild, so equals and hashCode
     * follow the server's order id from then on.
     */
    public SubsPurchase(MTGPurchase purchase, PurchaseInfo purchaseInfo) {
        super(purchase);
        this.orderId = purchaseInfo.getOrderId();
        this.inGracePeriod = purchaseInfo.isInGracePeriod();
        this.isTrialPeriod = purchaseInfo.isTrialPeriod();
        this.expireTimeMs = purchaseInfo.getExpireTimeMs();
    }

    public long getExpireTimeMs() {
        return this.expireTimeMs;
    }

    /**
     * Expired only once the clock passes expireTimeMs, so an equal value still counts as active;
     * an expireTimeMs of 0 always reads as expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > expireTimeMs;
    }

    public boolean isInGracePeriod() {
        return inGracePeriod;
    }

    public boolean isTrialPeriod() {
        return isTrialPeriod;
    }

}
