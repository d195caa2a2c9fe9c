/*
 * Holds one store purchase, built from a PurchaseData snapshot or copied from another purchase,
 * and merged with server data through reBuild. Identity rests on orderId alone: equals and
 * hashCode both use it, so two purchases with the same order id count as one in sets and maps even
 * when other fields differ. reBuild mutates this object and then returns either it or, for
 * paymentType 1, a new SubsPurchase copy that adds expiry, grace and trial data. Being
 * Serializable lets the Serializable RestorePurchase and UserOrderInfo hold lists of it.
 */
package com.nordadex.purchases.purchase.data;

import android.text.TextUtils;

import com.nordadex.purchases.net.data.PurchaseInfo;

import java.io.Serializable;
import java.util.Objects;

public class MTGPurchase implements Serializable {
    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = -7429468125498430886L;

    public int paymentType;
    public int productType = -1;
    public String orderId;
    public String productId;
    public long purchaseTime;
    public String purchaseToken;
    public int purchaseState;
    public boolean autoRenewing;
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;

    /**
     * PurchaseData has no such field; it is set only through setAwOrderId or carried over by the
     * copy constructor.
     */
    public String awOrderId;
    public int status;

    @Override
    public String toString() {
        return "MTGPurchase{" +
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
                '}';
    }

    /**
     * Throws NullPointerException for null data; paymentType, status and productType all start at
     * 0 and awOrderId stays null.
     */
    public MTGPurchase(PurchaseData data) {
        Objects.requireNonNull(data);
        this.paymentType = 0;
        this.orderId = data.orderId;
        this.productId = data.productId;
        this.purchaseTime = data.purchaseTime;
        this.purchaseToken = data.purchaseToken;
        this.purchaseState = data.purchaseState;
        this.autoRenewing = data.autoRenewing;
        this.obfuscatedAccountId = data.obfuscatedAccountId;
        this.obfuscatedProfileId = data.obfuscatedProfileId;
        this.status = 0;
        this.productType = 0;
    }

    /**
     * Field-by-field copy including awOrderId, status and productType; SubsPurchase reaches it
     * through super, and a null argument fails on the first field read.
     */
    public MTGPurchase(MTGPurchase purchase) {
        this.paymentType = purchase.paymentType;
        this.orderId = purchase.orderId;
        this.productId = purchase.productId;
        this.purchaseTime = purchase.purchaseTime;
        this.purchaseToken = purchase.purchaseToken;
        this.purchaseState = purchase.purchaseState;
        this.autoRenewing = purchase.autoRenewing;
        this.obfuscatedAccountId = purchase.obfuscatedAccountId;
        this.obfuscatedProfileId = purchase.obfuscatedProfileId;
        this.awOrderId = purchase.awOrderId;
        this.status = purchase.status;
        this.productType = purchase.productType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Only orderId is compared, so a SubsPurchase equals an MTGPurchase with the same id, and
        // two purchases with null ids are equal because TextUtils.equals treats two nulls as
        // equal.
        if (obj instanceof MTGPurchase) {
            MTGPurchase instance = (MTGPurchase) obj;
            return TextUtils.equals(orderId, instance.orderId);
        }

        return false;
    }

    public String getAwOrderId() {
        return awOrderId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public String getOrderId() {
        return orderId;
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

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null orderId, staying consistent with equals treating
        // null ids as equal.
        return Objects.hashCode(orderId);
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    /**
     * Changes this object in place even when it returns a SubsPurchase, so the caller's original
     * also gets the new paymentType, status and productType.
     */
    public MTGPurchase reBuild(PurchaseInfo purchaseInfo) {
        this.paymentType = purchaseInfo.getPaymentType();
        this.status = purchaseInfo.getStatus();
        this.productType = purchaseInfo.getProductType();
        // A purchase that already has an order id keeps its own orderId, autoRenewing and
        // purchaseState; only a null or zero-length id takes them from the server.
        if (TextUtils.isEmpty(orderId)) {
            this.orderId = purchaseInfo.getOrderId();
            this.autoRenewing = purchaseInfo.isAutoRenewing();
            this.purchaseState = 1; // 赋默认PURCHASED值
        }

        // Example: paymentType 1 returns a new SubsPurchase whose orderId is then replaced by the
        // server's, even if this one had its own; paymentType 0 or 2 returns this same object.
        if (this.paymentType == 1) {
            return new SubsPurchase(this, purchaseInfo);
        } else {
            return this;
        }
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setAwOrderId(String awOrderId) {
        this.awOrderId = awOrderId;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Mutable holder of store fields passed to the first constructor; any null ids it holds flow
     * into equals and hashCode unchanged.
     */
    public static final class PurchaseData {
        public String productId;
        public String orderId; // 购买成功时的唯一标识。
        public int purchaseState;
        public String purchaseToken; // 校验参数，服务器校验时需要传递此参数
        public long purchaseTime; // 购买时间，时间戳 ms
        public String obfuscatedProfileId;
        public String obfuscatedAccountId;
        public boolean autoRenewing; // 是否自动续费订阅
    }
}
