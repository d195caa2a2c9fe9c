/*
 * Checks purchases with the server and merges the results into PurchaseManager and its
 * purchaseStore. verifyFromCache first reuses purchases the store already holds, matched by order
 * id and token, and prunes PurchaseManager's list. It answers at once if nothing is left, and
 * otherwise sends only the rest through PurchaseRequests.restorePurchases. verifyRestorePurchases
 * sends every given purchase. Both wrap a VerifyListener in ServerVerifyCallback, and the success
 * path runs filterVerifiedPurchases, which pairs each server PurchaseInfo with the local
 * MTGPurchase of the same product id.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import com.nordadex.purchases.net.data.PurchaseInfo;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import network.PurchaseRequests;
import verify.VerifyCallback;
import verify.VerifyListener;

public final class PurchaseVerifier {

    public static final int DEFAULT_VALUE = 0;
    /** The SDK's log level, read where requests are logged. */
    public static final int logLevel = android.util.Log.DEBUG;

    /**
     * @param newPurchases  从服务器返回的 PurchaseInfo
     * @param localPurchases SDK 拿到的购买信息
     * @return 已确认支付的 MTGPurchase 列表
     */
    public static List filterVerifiedPurchases(List<PurchaseInfo> newPurchases, List<MTGPurchase> localPurchases) {
        // Makes two passes over the server records. The first collects entries for the
        // subscription store, skipping a record whose paymentType is 2 unless its paymentStatus is
        // 1. The second returns only records with paymentStatus 1. Example: paymentType 1 with
        // status 0 reaches the subscription store but is not returned; paymentType 2 with status 0
        // reaches neither.
        List<MTGPurchase> subsVerifyList = new ArrayList<>();
        for (PurchaseInfo purchase : newPurchases) {
            // 跳过 paymentType 为 2 且未确认支付的记录
            if (purchase.getPaymentType() == 2 && purchase.getPaymentStatus() != 1) {
                continue;
            }
            // A null result means no local purchase has this product id, so the record is dropped.
            MTGPurchase mtgPurchase = rebuildPurchase(localPurchases, purchase);
            if (mtgPurchase != null) {
                subsVerifyList.add(mtgPurchase);
            }
        }
        // The store is only touched when at least one record matched.
        if (subsVerifyList.size() > 0) {
            PurchaseManager.getInstance().purchaseStore.addSubsPurchases(subsVerifyList);
        }

        List<MTGPurchase> tempPurchases = new ArrayList<>(); // 临时存放已验证订单
        for (PurchaseInfo purchase : newPurchases) {
            // Any status other than 1 is logged with its value and left out of the result.
            if (purchase.getPaymentStatus() == 1) {
                MTGPurchase mtgPurchase = rebuildPurchase(localPurchases, purchase);
                if (mtgPurchase != null) {
                    tempPurchases.add(mtgPurchase);
                }
            } else {
                Log.w("x", "ProductId =" + purchase.getProductId() + " onVerified PaymentStatus =" + purchase.getPaymentStatus());
            }
        }

        return tempPurchases;
    }

    /**
     * Scans in list order and rebuilds the first local purchase whose product id matches.
     * TextUtils.equals treats two null ids as equal. Later local entries with the same id are
     * never used, and null is returned when nothing matches.
     */
    public static MTGPurchase rebuildPurchase(List<MTGPurchase> localPurchases, PurchaseInfo purchase) {
        for (MTGPurchase googlePurchase : localPurchases) {
            if (TextUtils.equals(purchase.getProductId(), googlePurchase.getProductId())) {
                Log.d("x", "onVerified productID =" + purchase.getProductId());
                return googlePurchase.reBuild(purchase);
            }
        }
        return null;
    }

    /**
     * 先与本地已验证的购买记录对比，未命中的再请求服务器验证。
     * 对外的接口输出是 MTGPurchase，一个 PurchaseInfo 对应一个 MTGPurchase
     */
    public static void verifyFromCache(
            final List<MTGPurchase> cachePurchases,
            final VerifyCallback callback) {

        // Null or empty input clears PurchaseManager and notifies its listeners; the callback is
        // not invoked on this path.
        if (cachePurchases == null || cachePurchases.size() == 0) {
            PurchaseManager.getInstance().clear();
            PurchaseManager.getInstance().notifyDataChanged();
            return;
        }

        Log.i("x", "verifyFromCache");

        final ArrayList<MTGPurchase> result = new ArrayList<>();
        // 上次缓存的 purchase
        Iterator<MTGPurchase> iterator = cachePurchases.iterator();
        // Removing through the iterator changes the caller's list. After the loop it holds only
        // purchases the store did not know, and the list must support remove.
        while (iterator.hasNext()) {
            final MTGPurchase next = iterator.next();
            MTGPurchase storePurchase = PurchaseManager.getInstance().purchaseStore.queryPurchase(next.getOrderId(), next.getPurchaseToken()); // 按订单号和 token 查找已验证的 MTGPurchase
            if (storePurchase != null) {
                // The stored copy takes the auto-renew flag from the newer cached entry.
                storePurchase.setAutoRenewing(next.isAutoRenewing());
                result.add(storePurchase);
                iterator.remove(); // 将已经缓存的购买从 cachePurchases 中移除
                Log.d("x", " get A verified cache productID =" + storePurchase.getProductId());
            }
        }

        // 将上次的 iap 数据做数据过滤
        Log.i("x", "filterOrderCache");
        PurchaseManager.getInstance().purchaseStore.releaseRestorePurchase(result);
        List<MTGPurchase> mPurchases = PurchaseManager.getInstance().getPurchases();
        if (mPurchases != null) {
            // What remains are managed purchases that were not reused here; the match depends on
            // MTGPurchase equality.
            mPurchases.removeAll(result);
            if (mPurchases.size() > 0) {
                PurchaseManager.getInstance().removeAllExceptRestore(mPurchases);
            }
        }

        // 快速返回设计。将 addAll 之前的数据快速 callback 输出
        final ArrayList<MTGPurchase> verifiedSkuDetails = new ArrayList<>(result);

        // Every cached purchase was found in the store, so no server request is made.
        if (cachePurchases.size() == 0) {
            callback.onSuccess(verifiedSkuDetails);
            return;
        }

        // 把 cachePurchases 里未被缓存的购买，去进行 restore 验证。
        final String encodedPurchases = PurchaseRequests.encodePurchases(cachePurchases);
        ServerVerifyCallback verifyCallback = new ServerVerifyCallback(new VerifyListener() {
            @Override
            public void onSuccess(List<PurchaseInfo> purchases) {
                final boolean updated;
                if (purchases != null && purchases.size() > 0) {
                    // cachePurchases now holds only the unmatched purchases, so server records are
                    // paired against those alone. Verified ones are appended after the reused
                    // ones.
                    List verified = filterVerifiedPurchases(purchases, cachePurchases);
                    updated = verified.size() > 0;
                    verifiedSkuDetails.addAll(verified);
                } else {
                    updated = false;
                }

                if (updated) {
                    // 将结果返回给 PurchaseManager
                    PurchaseManager.getInstance().updatePurchases(new ArrayList<>(verifiedSkuDetails), false);
                } else {
                    PurchaseManager.getInstance().notifyDataChanged();
                }
                callback.onSuccess(verifiedSkuDetails);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                final long endTime = System.currentTimeMillis() / 1000L;
                Log.w("x", "time end=" + endTime);
                // Reused store purchases still count as a success when the server fails.
                if (verifiedSkuDetails.size() > 0) {
                    callback.onSuccess(verifiedSkuDetails);
                } else {
                    callback.onError();
                }
            }
        });

        PurchaseRequests.restorePurchases(encodedPurchases, verifyCallback);
    }

    /**
     * Unlike verifyFromCache, skips the store lookup and sends every purchase. restorePurchases
     * must not be null. On success updatePurchases runs even with an empty list, with true as its
     * second argument, and callback may be null.
     */
    public static void verifyRestorePurchases(final List<MTGPurchase> restorePurchases, final VerifyCallback callback) {
        Log.i("x", "verifyRestorePurchase");
        String data = PurchaseRequests.encodePurchases(restorePurchases);
        Log.d("x", "Size = " + restorePurchases.size());
        VerifyListener listener = new VerifyListener() {
            @Override
            public void onSuccess(List<PurchaseInfo> purchases) {
                ArrayList<MTGPurchase> verifiedSkuDetails = new ArrayList<>();
                if (purchases != null && purchases.size() > 0) {
                    verifiedSkuDetails.addAll(filterVerifiedPurchases(purchases, restorePurchases));
                }
                PurchaseManager.getInstance().updatePurchases(new ArrayList<>(verifiedSkuDetails), true);
                if (callback != null) {
                    callback.onSuccess(verifiedSkuDetails);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError();
                }
            }
        };

        ServerVerifyCallback verifyCallback = new ServerVerifyCallback(listener);
        PurchaseRequests.restorePurchases(data, verifyCallback);
    }
}
