/*
 * Query-subscriptions response that merges its subscription receipts and one-time items into one
 * PurchaseInfo list, tagging each entry's paymentType first; MTGPurchase.reBuild later builds a
 * SubsPurchase only when paymentType is 1.
 */
package com.nordadex.purchases.net.data;

import java.util.ArrayList;
import java.util.List;

import response.VerifyResponseData;

/**
 * 查询订阅的响应内容
 */
public class NewResponseSubsInfo extends VerifyResponseData {
    private List<NewPurchaseInfo> inApp;//一次性商品
    private List<NewPurchaseInfo> latestReceiptInfo;//订阅

    /**
     * Created on first use and kept on the instance, so getPurchaseInfoList appends to it on each
     * call.
     */
    private List<PurchaseInfo> purchaseInfoList;

    public List<PurchaseInfo> getPurchaseInfoList() {
        if (purchaseInfoList == null) {
            purchaseInfoList = new ArrayList<>();
        }

        // Subscription receipts go first and get paymentType 1 before copyToPurchaseInfo is
        // called.
        for (NewPurchaseInfo newPurchaseInfo : latestReceiptInfo) {
            newPurchaseInfo.paymentType = 1;
            purchaseInfoList.add(newPurchaseInfo.copyToPurchaseInfo());
        }

        // One-time items follow and get paymentType 2.
        for (NewPurchaseInfo newPurchaseInfo : inApp) {
            newPurchaseInfo.paymentType = 2;
            purchaseInfoList.add(newPurchaseInfo.copyToPurchaseInfo());
        }

        return purchaseInfoList;
    }

}
