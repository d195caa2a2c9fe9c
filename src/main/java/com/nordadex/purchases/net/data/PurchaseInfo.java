/*
 * Mutable record of one purchase as returned by the server, filled through setters and read by
 * MTGPurchase.reBuild and the SubsPurchase constructor. reBuild always copies paymentType, status
 * and productType into a purchase, but copies orderId and autoRenewing only when that purchase has
 * no order id of its own. When paymentType is 1, reBuild wraps the result in a SubsPurchase, which
 * also takes orderId, the grace-period flag, the trial flag and expireTimeMs from here.
 * NewResponseSubsInfo produces instances through copyToPurchaseInfo.
 */
package com.nordadex.purchases.net.data;

public class PurchaseInfo {
    private String productId;
    private int paymentStatus;
    /**
     * MTGPurchase.reBuild compares this with 1 to choose SubsPurchase; NewResponseSubsInfo sets 1
     * on subscription receipts and 2 on one-time items before converting them.
     */
    private int paymentType;
    private long startTimeMs;
    /**
     * Copied into SubsPurchase, whose isExpired compares it with System.currentTimeMillis, so it
     * must be epoch milliseconds.
     */
    private long expireTimeMs;
    private boolean inGracePeriod;
    /**
     * Fills MTGPurchase.orderId only when that is empty, yet SubsPurchase always replaces its
     * orderId with this one.
     */
    private String orderId;
    /**
     * Copied by reBuild only together with orderId, when the purchase had no order id.
     */
    private boolean autoRenewing;
    private int acknowledged;

    private boolean isTrialPeriod;
    private int productType;
    /**
     * Copied unconditionally by reBuild, overwriting whatever status the purchase held.
     */
    private int status;

    @Override
    public String toString() {
        return "PurchaseInfo{" +
                "productId='" + productId + '\'' +
                ", paymentStatus=" + paymentStatus +
                ", paymentType=" + paymentType +
                ", startTimeMs=" + startTimeMs +
                ", expireTimeMs=" + expireTimeMs +
                ", inGracePeriod=" + inGracePeriod +
                ", orderId='" + orderId + '\'' +
                ", acknowledged=" + acknowledged +
                ", autoRenewing=" + autoRenewing +
                ", isTrialPeriod=" + isTrialPeriod +
                ", productType=" + productType +
                ", status=" + status +
                '}';
    }

    public int getAcknowledged() {
        return acknowledged;
    }

    public long getExpireTimeMs() {
        return expireTimeMs;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public boolean isInGracePeriod() {
        return inGracePeriod;
    }

    public boolean isTrialPeriod() {
        return isTrialPeriod;
    }

    public void setAcknowledged(int acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setExpireTimeMs(long expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

    public void setInGracePeriod(boolean inGracePeriod) {
        this.inGracePeriod = inGracePeriod;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The setter drops the "is" prefix but writes the isTrialPeriod field read by isTrialPeriod().
     */
    public void setTrialPeriod(boolean trialPeriod) {
        isTrialPeriod = trialPeriod;
    }
}
