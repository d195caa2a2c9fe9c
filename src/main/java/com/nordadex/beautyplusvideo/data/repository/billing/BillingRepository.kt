package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.konnect.logger.Logger
import androidx.datastore.preferences.core.edit
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.billing.PurchaseManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.android.billingclient.api.ProductDetails
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.konnect.analytics.core.EventBuilder
import com.nordadex.purchases.purchase.data.MTGPurchase
import com.nordadex.purchases.purchase.data.SubsPurchase
import android.app.Application
import config.Config
import gid.GidManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import network.AppInfo
import pf.Product
import pf.SubscriptionProduct
import store.StoreHolder
import kotlin.coroutines.suspendCoroutine

/**
 * Subscription state of the user and the glue to the purchase SDK (store.StoreHolder).
 *
 * The subscriber state is the stored subscription expiry read through ActiveStateCollector:
 * 0 = not subscribed, > 0 = subscribed until that time, -1 = lifetime (in-app) purchase.
 * Only purchases that the purchase SDK hands back write that expiry.
 */
class BillingRepository(
    val billingPreferences: BillingPreferences,
    val adjustRepository: AdjustRepository,
) : Repository("billing", 1) {

    /** Same preferences under the name the devil screen uses. */
    val preferences: BillingPreferences get() = billingPreferences

    /** Time of the first read; a positive expiry earlier than it is not active. */
    val initTimeLazy: Lazy<Long> = lazy(InitTimeMsProvider)

    /** Play product details of the last product query, by product id. */
    val skuDetailsCache = HashMap<String, ProductDetails>()
    val productDetailsMap: Map<String, ProductDetails> get() = skuDetailsCache

    /** Subscription products of the last product query, by product id. */
    val mutablePurchaseFlow = MutableSharedFlow<HashMap<String, SubscriptionProduct>>(replay = 1)
    val purchaseFlow: Flow<HashMap<String, SubscriptionProduct>> = mutablePurchaseFlow

    /** In-app (lifetime) products of the last in-app product query, by product id. */
    val mutableInAppProductsFlow = MutableSharedFlow<Map<String, Product>>(replay = 1)
    val inAppProductsFlow: Flow<Map<String, Product>> = mutableInAppProductsFlow
    val restoreFlow: Flow<Map<String, Product>> get() = inAppProductsFlow

    /** Stored subscription expiry in ms (0 when none is stored). */
    val expireTimeFlow: Flow<Long> = billingPreferences.dataStore.data
        .map { it[BillingPreferences2.subExpireTimeMs] ?: 0L }
        .distinctUntilChanged()

    /** Subscriber state: the stored expiry through ActiveStateCollector. */
    val mappedTimeFlow: Flow<Boolean> = flow {
        expireTimeFlow.collect(ActiveStateCollector(this, this@BillingRepository))
    }.distinctUntilChanged()

    val subscribeStatus: Flow<Boolean> get() = mappedTimeFlow

    /** True once the user is a subscriber or the share-to-export dialog was shown. */
    val subscriptionActiveFlow: Flow<Boolean> = combine(
        mappedTimeFlow,
        billingPreferences.dataStore.data.map { it[BillingPreferences2.shareToExportDialogShowed] ?: false }
    ) { active, shown -> active || shown }

    val storedUserIdFlow: Flow<String?> = billingPreferences.dataStore.data.map { it[BillingPreferences2.overseaGid] }
    val storedTokenFlow: Flow<String?> = billingPreferences.dataStore.data.map { it[BillingPreferences2.adjustId] }

    /** New user: first use less than 3 days ago. */
    val storedFlagFlow: Flow<Boolean> = BillingRepositoryMapFlow2(
        billingPreferences.dataStore.data.map { it[BillingPreferences2.firstUseTime] ?: 0L }
    )

    /** Free-trial days of the current subscription offer; 0 when there is none. */
    var activeTrialOfDays: Long = 0L

    /** Analytics events held back until the home screen replays them. */
    var pendingAnalyticsEvents: MutableList<Pair<String, EventBuilder.() -> Unit>>? = mutableListOf()

    /** Queues an event for the home screen's replay; once it has replayed (null), nothing is queued. */
    fun addAnalyticsEvent(name: String, builder: EventBuilder.() -> Unit) {
        pendingAnalyticsEvents?.add(name to builder)
    }

    /** Launches the start (first-use time, then the gid collection that lasts the app's life). */
    override suspend fun onLoadInitialData() {
        initGidSdk()
        App.scope.launch(block = OnLoadInitialDataBlock(this))
    }

    /**
     * Starts the GID SDK. It announces the device id by a local broadcast, which
     * GIDInfoBroadcastReceiver (registered first, so the first announcement is heard) stores as
     * the overseaGid that the start block collects.
     */
    suspend fun initGidSdk() {
        LocalBroadcastManager.getInstance(App.context).registerReceiver(
            GIDInfoBroadcastReceiver(billingPreferences), IntentFilter("SOLO_GID_INFO_CHANGED_EVENT"))
        GidManager(GidManager.Builder(App.context.applicationContext as Application).apply { config = Config() })
        Logger.debug("BillingRepository", message = GidSdkInitLog(billingPreferences.getPrimaryString().orEmpty()))
    }

    /**
     * Starts the purchase SDK for the stored gid: its setup answers InitAwsSdkListener, its
     * purchase updates PurchaseUpdateListener.
     */
    suspend fun initAwsSdk() {
        val gid = billingPreferences.getPrimaryString().orEmpty()
        val firebaseId = billingPreferences.getTertiaryString()
        Logger.debug("BillingRepository", message = AwsSdkInitLog(gid, firebaseId))
        AppInfo.getInstance().appUserId = gid
        AppInfo.getInstance().firebaseId = firebaseId
        StoreHolder.getInstance().init(App.context, InitAwsSdkListener(this), PurchaseUpdateListener(this))
    }

    /** Reads the Firebase app instance id, stores it and hands it to the purchase SDK's user info. */
    suspend fun updateFirebaseId() {
        val id = suspendCoroutine<String?> { continuation ->
            FirebaseAnalytics.getInstance(App.context).appInstanceId.addOnCompleteListener(FirebaseIdListener(continuation))
        } ?: return
        billingPreferences.dataStore.edit { it[BillingPreferences2.firebaseId] = id }
        AppInfo.getInstance().firebaseId = id
    }

    /**
     * A lifetime (in-app, payment type 2) purchase among [purchases] stores -1 and returns true.
     */
    fun handleInAppPurchase(purchases: List<MTGPurchase>): Boolean {
        if (purchases.isEmpty()) {
            Logger.debug("BillingRepository", message = HandleInAppPurchaseEmptyLog)
            return false
        }
        val lifetime = purchases.firstOrNull { it !is SubsPurchase && it.paymentType == 2 } ?: return false
        Logger.debug("BillingRepository", message = HandleLifetimeLog)
        Logger.debug("BillingRepository", message = LifetimePurchaseLog(lifetime))
        App.scope.launch { billingPreferences.setSubExpireTimeMs(-1) }
        return true
    }

    /**
     * The latest-expiring subscription among [purchases] stores its expiry and returns true.
     */
    fun handleSubsPurchase(purchases: List<MTGPurchase>): Boolean {
        Logger.debug("BillingRepository", message = GlobalListenerLog(purchases))
        val subs = purchases.filterIsInstance<SubsPurchase>().maxByOrNull { it.expireTimeMs }
        if (subs == null) {
            Logger.debug("BillingRepository", message = HandleSubsPurchaseEmptyLog)
            return false
        }
        Logger.debug("BillingRepository", message = SubsExpireTimeLog(subs))
        App.scope.launch { billingPreferences.setSubExpireTimeMs(subs.expireTimeMs) }
        return true
    }

    /** No purchase in an update: the stored state follows the SDK's own purchase list. */
    suspend fun handlePurchaseFallback() {
        querySubState()
    }

    fun logOriginalOrderId() {
        PurchaseManager.getInstance().purchases?.forEach {
            Logger.debug("BillingRepository") { "orderId = ${it.orderId}, awOrderId = ${it.awOrderId}" }
        }
    }

    /**
     * Debug action: the purchase SDK's billing manager consumes the owned lifetime purchase (so the
     * store no longer holds it and it can be bought again), and a stored lifetime expiry is forgotten.
     */
    suspend fun resetLifetimePurchase() {
        StoreHolder.getInstance().client?.billingClient?.consumeOwnedInApp()
        if (billingPreferences.getSubExpireTimeMs() < 0) {
            SubsPurchaseResetAction(this).invoke()
        }
    }
}
