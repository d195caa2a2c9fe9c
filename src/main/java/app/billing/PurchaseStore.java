package app.billing;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

/**
 * 订单 数据源 仓库协议接口
 */
public interface PurchaseStore {
    /**
     * 订单不存在时添加，并替换相同 productId 的订单
     */
    boolean addPurchase(MTGPurchase p);

    void clear();

    /**
     * Entries already stored with the same productId as an incoming purchase are replaced by it.
     */
    void addSubsPurchases(List<MTGPurchase> subsPurchaseList);

    /**
     * Tells registered listeners that the stored purchases changed.
     */
    void notifyDataChanged();

    /**
     * 根据 orderId 删除 订单项
     */
    boolean deletePurchase(MTGPurchase preLocalPurchase);

    /**
     * 移除除恢复订单之外的指定订单
     */
    boolean removeAllExceptRestore(List<MTGPurchase> outdatedPurchases);

    /**
     * 更新订单；isRestore 为 true 时作为恢复订单保存
     */
    void updatePurchases(List<MTGPurchase> purchases, boolean isRestore);

    /**
     * Removes the given purchases from the restored set only.
     */
    void releaseRestorePurchase(List<MTGPurchase> subsList);

    /**
     * 根据 orderId 或 purchaseToken 查找订单
     */
    MTGPurchase queryPurchase(String orderId, String purchaseToken);
}
