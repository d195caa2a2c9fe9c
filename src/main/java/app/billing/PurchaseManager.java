/*
 * Facade over one PurchaseStore and one PurchaseQuery, reached through the lazily created static
 * instance, which uses a single PurchaseRepository for both roles. Each call is forwarded
 * unchanged, with two exceptions: getPurchases and findByProductId return null while loggedIn is
 * false, and removeAllExceptRestore logs its result. BillingManager sets loggedIn from each
 * billing setup result, so reads made before a successful connection see null rather than an empty
 * list.
 */
package app.billing;

import android.util.Log;

import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.SubsPurchase;

import callbacks.PurchaseListener;

import java.util.List;

public final class PurchaseManager implements PurchaseQuery, PurchaseStore {

    public static volatile PurchaseManager instance;
    /**
     * Writes are forwarded to purchaseStore and reads to purchaseQuery; the singleton points both
     * at the same repository, so changes made through one side are visible through the other.
     */
    public PurchaseStore purchaseStore;
    public PurchaseQuery purchaseQuery;
    /**
     * 标识是否登录成功
     */
    public boolean loggedIn = false;

    public PurchaseManager(PurchaseStore purchaseStore, PurchaseQuery purchaseQuery) {
        this.purchaseStore = purchaseStore; // PurchaseRepository
        this.purchaseQuery = purchaseQuery;
    }

    /**
     * Built on first call with one new PurchaseRepository serving as both store and query.
     */
    public static PurchaseManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseManager.class) {
                PurchaseRepository repository = new PurchaseRepository();
                instance = new PurchaseManager(repository, repository);
            }
        }
        return instance;
    }

    @Override
    public final void updatePurchases(final List<MTGPurchase> purchaseList, final boolean isRestore) {
        purchaseStore.updatePurchases(purchaseList, isRestore);
    }

    @Override
    public final boolean addPurchase(MTGPurchase purchase) {
        return purchaseStore.addPurchase(purchase);
    }

    @Override
    public final MTGPurchase queryPurchase(String orderId, String purchaseToken) {
        return purchaseStore.queryPurchase(orderId, purchaseToken);
    }

    @Override
    public final void clear() {
        purchaseStore.clear();
    }

    @Override
    public final void addSubsPurchases(final List<MTGPurchase> subsPurchaseList) {
        purchaseStore.addSubsPurchases(subsPurchaseList);
    }

    @Override
    public final void notifyDataChanged() {
        purchaseStore.notifyDataChanged();
    }

    @Override
    public final boolean deletePurchase(MTGPurchase p) {
        return purchaseStore.deletePurchase(p);
    }

    @Override
    public final boolean removeAllExceptRestore(final List<MTGPurchase> purchaseList) {
        boolean del = purchaseStore.removeAllExceptRestore(purchaseList);
        Log.d("w", "removeAllExceptRestore = " + del);
        return del;
    }

    @Override
    public final void releaseRestorePurchase(List<MTGPurchase> subsList) {
        purchaseStore.releaseRestorePurchase(subsList);
    }

    @Override
    public final void reloadCache() {
        purchaseQuery.reloadCache();
    }

    @Override
    public final void addListener(PurchaseListener listener) {
        purchaseQuery.addListener(listener);
    }

    @Override
    public final List<MTGPurchase> getPurchases() {
        // The gate reads the singleton's flag, not this object's own, and calling getInstance here
        // also creates the singleton if it does not exist yet.
        if (!getInstance().loggedIn) {
            return null;
        }
        return purchaseQuery.getPurchases();
    }

    @Override
    public final SubsPurchase getRecentSubsPurchase() {
        return purchaseQuery.getRecentSubsPurchase();
    }

    @Override
    public final MTGPurchase findByProductId(String productId) {
        if (!getInstance().loggedIn) {
            return null;
        }
        return purchaseQuery.findByProductId(productId);
    }
}
