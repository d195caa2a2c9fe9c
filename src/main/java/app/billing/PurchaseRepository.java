/*
 * Keeps purchase state in memory: the active purchases list, a separate subscription list, the
 * newest subscription among the active purchases, and a restore record whose orders are merged
 * into the active list. Several writers end in notifyDataChanged, which recomputes the newest
 * subscription, posts a PurchaseListenerNotifier to the main looper, and queues an
 * OrderCacheWriter that serializes the subscription list and restore record. Both lists are
 * CopyOnWriteArrayLists, so loops here iterate over a snapshot even while entries are removed.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.measurement.internal.v0_2;
import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.RestorePurchase;
import com.nordadex.purchases.purchase.data.SubsPurchase;

import background.EditorTab;

import android.os.Handler;
import android.os.Looper;

import firestore.util.ReloadCacheTask;

import callbacks.PurchaseListener;
import callbacks.PurchaseNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PurchaseRepository extends PurchaseNotifier implements PurchaseQuery, PurchaseStore {

    public static final int MAX_CACHE_VERSION;

    /**
     * Recomputed from purchases by updateRecentSubsPurchase on each notifyDataChanged; calls that
     * edit purchases without notifying leave it unchanged.
     */
    public SubsPurchase recentSubsPurchase;

    /**
     * Null until updatePurchases receives a non-empty restore list, and set back to null when it
     * receives an empty one.
     */
    public RestorePurchase restorePurchase;

    /**
     * purchases is what queries and listeners see; subsPurchases is written to the cache file
     * together with restorePurchase.
     */
    public CopyOnWriteArrayList<MTGPurchase> purchases = new CopyOnWriteArrayList<MTGPurchase>();
    public CopyOnWriteArrayList<MTGPurchase> subsPurchases = new CopyOnWriteArrayList<MTGPurchase>();

    static {
        MAX_CACHE_VERSION = 0;
    }

    public final boolean isRestorePurchasesExist() {
        boolean b = false;
        // True only for a non-null record whose list is non-null and non-empty; the methods below
        // check it before reading the record's list.
        if ((this.restorePurchase == null) || (this.restorePurchase.getRestorePurchases() == null)
                || (this.restorePurchase.getRestorePurchases().size() <= 0)) {
            b = false;
        } else {
            b = true;
        }
        String s = "isRestorePurchasesExist = " + b;
        int i = v0_2.b;
        Log.d("v", s);
        return b;
    }

    public final void fillRestorePurchases() {
        Log.w("v", "fillRestorePurchase");
        // Nothing is merged when the whole record is expired. Otherwise each kept order replaces
        // any active order with the same product id. For example, a restored order for product A
        // swaps out the current A entry, and B stays.
        if (isRestorePurchasesExist()) {
            if (!(this.restorePurchase.isExpired())) {
                List<MTGPurchase> iterator = this.restorePurchase.getRestorePurchases();
                for (MTGPurchase mTgSubscription : iterator) {
                    // Expired subscriptions are skipped; orders that are not subscriptions are
                    // merged whenever the record itself is unexpired.
                    if (mTgSubscription instanceof SubsPurchase) {
                        if (((SubsPurchase) mTgSubscription).isExpired()) {
                            prepareNotify();
                            continue;
                        }
                    }

                    Log.w("v", "fillRestorePurchase Success - " + mTgSubscription.getProductId()
                            + " - " + mTgSubscription.getOrderId());
                    replacePurchase(this.purchases, mTgSubscription);
                }
            }
        }
    }

    @Override
    public final boolean removeAllExceptRestore(final List<MTGPurchase> purchaseList) {
        // The caller's list is edited in place. Orders equal to restore orders are taken out of it
        // first, so they stay in purchases. Listeners are told only if removeAll actually took
        // something out of purchases.
        boolean needDel = false;
        if (isRestorePurchasesExist()) {
            purchaseList.removeAll(this.restorePurchase.getRestorePurchases());
        }

        if (purchaseList.size() > 0 && this.purchases.removeAll(purchaseList)) {
            notifyDataChanged();
            needDel = true;
        }
        return needDel;
    }

    @Override
    public final void releaseRestorePurchase(final List<MTGPurchase> purchaseList) {
        Log.i("v", "releaseRestorePurchase");
        // Only the restore record changes here. The active list and listeners are left alone, and
        // the cache is rewritten only when at least one order was removed.
        if (isRestorePurchasesExist()) {
            if (this.restorePurchase.getRestorePurchases().removeAll(purchaseList)) {
                writeOrderToCache();
            }
        }
    }

    public final void updateRecentSubsPurchase() {
        Log.i("v", "updateRecentSubsPurchase");
        // Reset first, so it ends null when purchases holds no SubsPurchase. On equal times the
        // earlier entry in list order is kept, because only a strictly larger time replaces it.
        this.recentSubsPurchase = null;
        for (MTGPurchase purchase : this.purchases) {
            if (purchase instanceof SubsPurchase && (this.recentSubsPurchase == null
                    || purchase.getPurchaseTime() > this.recentSubsPurchase.getPurchaseTime())) {
                this.recentSubsPurchase = (SubsPurchase) purchase;
                Log.i("v", "RecentSubsPurchase = " + this.recentSubsPurchase);
            }
        }
    }

    public final boolean removeByOrderId(CopyOnWriteArrayList<MTGPurchase> list,
                                    MTGPurchase pixelPurchase) {
        MTGPurchase pixelPurchase2 = null;
        boolean isExist = false;
        // Removes only the first entry whose orderId matches, and returns whether one was found.
        // TextUtils.equals counts two null ids as equal.
        for (int i = 0; i < list.size(); i++) {
            pixelPurchase2 = list.get(i);
            if (TextUtils.equals(pixelPurchase.getOrderId(), pixelPurchase2.getOrderId())) {
                isExist = true;
                list.remove(i);
                break;
            }
        }
        return isExist;
    }

    public final void replacePurchase(CopyOnWriteArrayList<MTGPurchase> copyOnWriteArrayList,
                                 MTGPurchase pixelPurchase) {
        // Removes at most one entry with the same product id, then appends the new one, so a
        // replaced order moves to the end; with no match it simply appends.
        for (MTGPurchase pixelPurchase2 : copyOnWriteArrayList) {
            if (pixelPurchase2.getProductId().equals(pixelPurchase.getProductId())) {
                copyOnWriteArrayList.remove(pixelPurchase2);
                break;
            }
        }
        copyOnWriteArrayList.add(pixelPurchase);
    }

    @Override
    public final boolean addPurchase(final MTGPurchase pixelPurchase) {
        Log.i("v", "addPurchase");
        boolean flag = false;
        // An order already present by equality is left alone and false is returned. Otherwise the
        // same order replaces any same-product entry in both lists. No notification is sent here.
        if (this.purchases.contains(pixelPurchase)) {
            flag = false;
        } else {
            flag = true;
            replacePurchase(this.purchases, pixelPurchase);
            replacePurchase(this.subsPurchases, pixelPurchase);
        }
        return flag;
    }

    @Override
    public final void clear() {
        int i = v0_2.b;
        Log.i("v", "clear");
        // Only the active list is emptied; subsPurchases, restorePurchase and recentSubsPurchase
        // stay, and nothing is notified or written.
        if (this.purchases.size() > 0) {
            this.purchases.clear();
        }
    }

    @Override
    public final void addSubsPurchases(List<MTGPurchase> subsPurchaseList) {
        // Every existing entry sharing a product id with an incoming one is removed, then the
        // whole incoming list is appended. For example, existing [A, B] plus incoming [B'] gives
        // [A, B']. Empty input changes nothing, and nothing here notifies or writes the cache.
        if (subsPurchaseList.size() > 0) {
            if (this.subsPurchases.size() > 0) {
                for (MTGPurchase pixelPurchase : subsPurchaseList) {
                    for (int i = this.subsPurchases.size() - 1; i >= 0; i--) {
                        if (this.subsPurchases.get(i).getProductId().equals(pixelPurchase.getProductId())) {
                            this.subsPurchases.remove(i);
                        }
                    }
                }
            }
            this.subsPurchases.addAll(subsPurchaseList);
        }
    }

    @Override
    public final void notifyDataChanged() { // 向监听者 播报 最新 订阅状态的回调
        int i = v0_2.b;
        Log.i("v", "dataChangedEvent");
        // The newest subscription is recomputed before the notifier is posted, so listeners
        // reading getRecentSubsPurchase in their callback see the new value.
        updateRecentSubsPurchase();
        new Handler(Looper.getMainLooper()).post(new PurchaseListenerNotifier(this));
        writeOrderToCache();
    }

    public final void writeOrderToCache() {
        int i = v0_2.b;
        Log.i("v", "writeOrderToCache");
        // Each call hands a new OrderCacheWriter to EditorTab's execute, and the writer reads the
        // lists only when it runs.
        EditorTab.getInstance().execute(new OrderCacheWriter(this));
    }

    @Override
    public final synchronized boolean deletePurchase(MTGPurchase preLocalPurchase) {
        boolean hasSubs = false;
        Log.i("v", "deletePurchase");
        removeByOrderId(this.subsPurchases, preLocalPurchase);
        hasSubs = removeByOrderId(this.purchases, preLocalPurchase);
        return hasSubs;
    }

    @Override
    public final void updatePurchases(final List<MTGPurchase> purchaseList, final boolean isRestore) {// 替换
        // Restore mode with orders stores them as the restore record, stamps the verify time,
        // merges them and notifies. Restore mode with an empty list drops the record, empties
        // purchases and rewrites the cache without notifying. Normal mode replaces purchases only
        // for a non-empty list, so an empty normal update is ignored.
        if (isRestore) {
            if (purchaseList.size() > 0) {
                if (this.restorePurchase == null) {
                    this.restorePurchase = new RestorePurchase();
                }
                this.restorePurchase.setRestorePurchases(purchaseList);
                this.restorePurchase.setLastVerifyTimeStamp(System.currentTimeMillis());
                this.fillRestorePurchases();
                this.notifyDataChanged();
            } else {
                this.restorePurchase = null;
                this.purchases.clear();
                this.writeOrderToCache();
            }
        } else if (purchaseList.size() > 0) {
            this.purchases.clear();
            this.purchases.addAll(purchaseList);
            this.notifyDataChanged();
        }
    }

    @Override
    public final List<MTGPurchase> getPurchases() {
        // Returns a new ArrayList, so callers can change it without touching the repository.
        ArrayList<MTGPurchase> purchaseList = new ArrayList<MTGPurchase>(this.purchases);
        return purchaseList;
    }

    @Override
    public final SubsPurchase getRecentSubsPurchase() {
        SubsPurchase subscription = this.recentSubsPurchase;
        return subscription;
    }

    // 根据 productId 查找订单
    @Override
    public final MTGPurchase findByProductId(String productId) {
        // A null or empty id returns null without scanning. Otherwise the first entry in list
        // order with that product id is returned, expired subscriptions included.
        MTGPurchase temp = null;
        if (!TextUtils.isEmpty(productId)) {
            for (MTGPurchase pixelPurchase : this.purchases) {
                if (pixelPurchase != null && TextUtils.equals(pixelPurchase.getProductId(), productId)) {
                    Log.d("v", "isExistPurchase ProductId = " + pixelPurchase.getProductId());
                    temp = pixelPurchase;
                    break;
                }
            }
        }
        return temp;
    }

    @Override
    public final MTGPurchase queryPurchase(String orderId, String purchaseToken) {
        MTGPurchase temp = null;
        // An entry matches on orderId or on purchaseToken. A matching expired subscription is
        // passed over and the scan continues, so a later match can still be returned. An empty
        // orderId returns null even if the token would match.
        if (!TextUtils.isEmpty(orderId)) {
            for(MTGPurchase pixelPurchase : this.purchases) {
                if (pixelPurchase != null
                        && (TextUtils.equals(pixelPurchase.getOrderId(), orderId)
                        || TextUtils.equals(pixelPurchase.getPurchaseToken(), purchaseToken))) {
                    Log.d("v", "queryPurchase ORDER_ID = " + pixelPurchase.getOrderId());
                    if (pixelPurchase instanceof SubsPurchase
                            && ((SubsPurchase) pixelPurchase).isExpired()) {
                        // ignore
                    } else {
                        temp = pixelPurchase;
                        break;
                    }
                }
            }
        }
        return temp;
    }

    @Override
    public final void reloadCache() {
        EditorTab.getInstance().execute(new ReloadCacheTask(this, 2));
    }

    @Override
    public final void addListener(PurchaseListener listener) {
        // Duplicates are ignored, and new listeners go to index 0. The notifier walks the array
        // from last to first, so the earliest-added listener is called first.
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(0, listener);
            }
        }
    }
}
