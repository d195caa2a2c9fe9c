/*
 * Wraps a Play Billing client for the purchase flow. runWhenReady runs a task at once when the
 * connected flag is set; otherwise it calls startConnection, whose setup callback records login
 * state in the PurchaseManager singleton, runs the task or reports the failure to it, and then
 * tells setup listeners. Purchase updates arrive in onPurchasesUpdated, which hands them to
 * notifyPurchasesUpdated. That method acknowledges bought orders that are not yet acknowledged,
 * converts each order to an MTGPurchase, keeps it by orderId in orderCache, and passes the list to
 * the registered BillingResultListeners. consumeOwnedInApp queries owned in-app orders and
 * consumes each one.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import com.nordadex.beautyplusvideo.data.repository.billing.LifetimePurchaseResetter;

import listener.BillingResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 与 Google Play 结算库交互：建立连接、确认订单，并将订单更新通知给监听者
 */
public final class BillingManager extends AbstractBillingRegistry implements PurchasesUpdatedListener {

    /**
     * Fixed at 0 by the static block; onBillingSetupFinished only copies it into a local.
     */
    public static final int VERSION;
    // 底层 Google Billing 实例，与 GooglePlay 交互的 API 都由它调用
    public BillingClient billingClient;
    // 保存交易订单
    public final ArrayList<Purchase> pendingPurchases = new ArrayList<>();
    /**
     * Maps orderId to the raw Purchase for each order seen by a successful notifyPurchasesUpdated;
     * this class only adds entries, and a repeated orderId overwrites the earlier one.
     */
    public final OrderCache orderCache;
    /**
     * Both flags are cleared at the start of QueryAllPurchasesTask.run.
     */
    public boolean inAppQueried = false;
    public boolean subsSupported = false;
    /**
     * Set true only when setup finishes with code 0, and false when the service disconnects;
     * runWhenReady reads it to decide whether to connect first.
     */
    public boolean connected;

    static {
        VERSION = 0;
    }

    /**
     * A null context is rejected before the client is built. The client gets this object as its
     * PurchasesUpdatedListener, so store updates come back to onPurchasesUpdated.
     */
    public BillingManager(final Context context) {
        Log.d("n", "Creating Billing client.");
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = StandInBillingClient.newClient(context, this);
        this.orderCache = new OrderCache();
    }

    // 回调订单交易结果，由 onPurchasesUpdated 调用
    public final void notifyPurchasesUpdated(int billingResponseCode, List<Purchase> var1) {
        // Stays null when the response code is not 0, so listeners then receive null instead of a
        // list.
        ArrayList<MTGPurchase> purchases;

        if (billingResponseCode == 0) {
            // The first pass only acknowledges orders, and null entries are skipped here.
            if (var1 != null && var1.size() != 0) {
                for (final Purchase purchase : var1) {
                    if (purchase == null) {
                        continue;
                    }

                    // purchaseState 为 4 时视为待处理，其余视为已购买
                    boolean isPurchased = (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING ? 1 : 2) == 1;
                    // Only non-pending orders the store has not yet acknowledged are acknowledged.
                    // For example, a PENDING order maps to 2, so isPurchased is false and the
                    // order waits for a later update.
                    if (isPurchased && !purchase.isAcknowledged()) {
                        String purchaseToken = purchase.getPurchaseToken();
                        // A missing token throws here, which aborts both the loop and the listener
                        // notification for the whole batch.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchaseToken).build();
                        // The acknowledge call is asynchronous, and its result is only logged, so
                        // listeners never hear whether it succeeded.
                        billingClient.acknowledgePurchase(params, result ->
                                Log.i("n", "acknowledge result = " + result.getResponseCode()));
                    }
                }
            }

            // 将 Purchase 转换成 MTGPurchase，并缓存到 orderCache
            OrderCache cache = this.orderCache;
            purchases = new ArrayList<>();
            // This pass expects every entry to be non-null with at least one product, and it keeps
            // only the first product id of each order.
            if (var1 != null && var1.size() != 0) {
                for (final Purchase purchase : var1) {
                    final MTGPurchase.PurchaseData purchaseData = new MTGPurchase.PurchaseData();
                    purchaseData.orderId = purchase.getOrderId();
                    final List<String> productIds = purchase.getProducts();
                    purchaseData.productId = productIds.get(0);
                    purchaseData.purchaseTime = purchase.getPurchaseTime();
                    purchaseData.purchaseToken = purchase.getPurchaseToken();
                    // Uses the same mapping as the first pass: 1 for any non-pending state, 2 for
                    // PENDING.
                    purchaseData.purchaseState = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING ? 1 : 2;
                    purchaseData.autoRenewing = purchase.isAutoRenewing();
                    // Account identifiers are copied only when the purchase carries them;
                    // otherwise both ids keep their PurchaseData defaults.
                    if (null != purchase.getAccountIdentifiers()) {
                        purchaseData.obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                        purchaseData.obfuscatedProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                    }
                    purchases.add(new MTGPurchase(purchaseData));
                    cache.orderMap.put(purchase.getOrderId(), purchase);
                }
            }
        } else {
            purchases = null;
        }

        Log.i("b", "notifyPurchasesUpdated");
        // The begin, is and end notifying calls come from the registry base class. Inside the
        // lock, the method returns without calling any listener when isNotifying is false.
        // Otherwise it copies the listener list and calls endNotifying, and the callbacks then run
        // outside the lock on that copy, from its last element to its first.
        this.beginNotifying();
        Object[] eventListeners = null;
        synchronized (this) {
            if (!this.isNotifying()) {
                return;
            }

            eventListeners = this.listeners.toArray();
            this.endNotifying();
        }
        // 回调订单交易结果
        for (int i = eventListeners.length - 1; i >= 0; --i) {
            ((BillingResultListener) eventListeners[i]).onPurchasesUpdated(billingResponseCode,
                    purchases);
        }
    }

    // PurchasesUpdatedListener 回调
    public final void onPurchasesUpdated(final BillingResult result,
                                          final List<Purchase> var2) {
        final int responseCode = result.getResponseCode();
        // On code 0, a non-null list is also appended to pendingPurchases, which this class only
        // ever adds to.
        if (responseCode == 0) {
            if (null != var2) {
                pendingPurchases.addAll(var2);
            }
        } else {
            Log.i("n", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            notifyPurchasesUpdated(responseCode, var2);
        }
        // 播报订单交易结果
        notifyPurchasesUpdated(responseCode, var2);
    }

    // 已连接时直接执行任务，否则先建立连接
    public final void runWhenReady(BillingCallbackTask task) {
        // When connected is false, the task goes to startConnection. It then runs from the setup
        // callback, or receives onResult if setup fails.
        if (connected) {
            task.run();
        } else {
            startConnection(task);
        }
    }

    /**
     * Builds a state listener and starts the connection. Success and failure of setup both end in
     * notifySetupFinished. A SecurityException or IllegalArgumentException thrown while starting
     * reports code 5 instead, and the task is neither run nor given a result.
     */
    public final void startConnection(BillingCallbackTask billingCallbackTask) {
        try {
            BillingClientStateListener listener = new BillingClientStateListener() {
                public final void onBillingServiceDisconnected() {
                    connected = false;
                }

                @Override
                public final void onBillingSetupFinished(final BillingResult result) {
                    // logged is true exactly when setup returns 0. It is written to the
                    // PurchaseManager singleton, whose getPurchases and findByProductId return
                    // null while the flag is false.
                    boolean logged = result.getResponseCode() == 0;
                    PurchaseManager current = PurchaseManager.instance;
                    Log.i("w", "isLogin = " + logged);
                    PurchaseManager.getInstance().loggedIn = logged;

                    int version = BillingManager.VERSION;
                    Log.i("n", "Setup finished. Response code: " + result.getResponseCode());
                    int responseCode = result.getResponseCode();
                    // connected is set before the task runs, so any runWhenReady call made from
                    // inside run() goes straight through.
                    if (responseCode == 0) {
                        connected = true;
                        // 执行回调
                        Runnable runnable = billingCallbackTask;
                        if (null != runnable) {
                            runnable.run();
                        }
                    } else {
                        // For code 3, only the active purchases list is emptied, and
                        // notifyDataChanged then posts that empty list to purchase listeners and
                        // queues an order cache write.
                        if (3 == responseCode) {
                            PurchaseManager.getInstance().clear();
                            PurchaseManager.getInstance().notifyDataChanged();
                        }

                        // A failed setup calls onResult with the result instead of run.
                        BillingCallbackTask callbackTask = billingCallbackTask;
                        if (null != callbackTask) {
                            callbackTask.onResult(result);
                        }
                    }

                    // Setup listeners are told for every setup result, after the task has run or
                    // been given the failure.
                    notifySetupFinished(result.getResponseCode());
                }
            };
            billingClient.startConnection(listener);
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            notifySetupFinished(5);
        }
    }

    /**
     * Consumes every in-app (lifetime) purchase the user owns, once connected; each answer goes to
     * ConsumeResponseHandler, which reports the purchase, drops it from the caches and the purchase
     * store, and hands the code to LifetimePurchaseResetter.
     */
    public final void consumeOwnedInApp() {
        runWhenReady(new BillingCallbackTask() {
            @Override
            public void onResult(BillingResult result) {
                // In this class onResult is reached only from a failed setup, so the code goes to
                // LifetimePurchaseResetter and nothing is consumed.
                LifetimePurchaseResetter.instance.resetLifetimePurchase(result.getResponseCode());
            }

            @Override
            public void run() {
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build();
                // The query's result code is not checked. Each returned purchase is consumed by
                // its token, and the MTGPurchase handed to the handler carries only the order id,
                // first product id, time and token.
                billingClient.queryPurchasesAsync(params, (result, owned) -> {
                    for (Purchase purchase : owned) {
                        MTGPurchase.PurchaseData data = new MTGPurchase.PurchaseData();
                        data.orderId = purchase.getOrderId();
                        data.productId = purchase.getProducts().get(0);
                        data.purchaseTime = purchase.getPurchaseTime();
                        data.purchaseToken = purchase.getPurchaseToken();
                        MTGPurchase consumed = new MTGPurchase(data);
                        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(data.purchaseToken).build(),
                                (answer, token) -> new ConsumeResponseHandler(BillingManager.this, consumed).onConsumed(answer));
                    }
                });
            }
        });
    }
}
