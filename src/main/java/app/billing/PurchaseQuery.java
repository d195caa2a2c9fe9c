/*
 * The read side of the purchase data: current purchases, the newest subscription, lookup by
 * product id, cache reload and listener registration. PurchaseRepository implements it, and
 * PurchaseManager forwards to it.
 */
package app.billing;

import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.SubsPurchase;

import callbacks.PurchaseListener;

import java.util.List;

/**
 * 订单查询接口
 */
public interface PurchaseQuery {
    void reloadCache();

    List<MTGPurchase> getPurchases();

    /**
     * 最近一次订阅
     */
    SubsPurchase getRecentSubsPurchase();

    MTGPurchase findByProductId(String productId);

    void addListener(PurchaseListener listener);


}
