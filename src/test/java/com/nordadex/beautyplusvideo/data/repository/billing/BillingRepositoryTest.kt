/*
 * Tests BillingRepository against PurchaseServerStandIn and StandInBillingClient in place of the
 * purchase server and the Play Billing client. setUp starts the server, publishes its address in
 * the bv.url.purchase system property, fills App.context and App.modules with blank configs and
 * builds the repository. The helpers startSdk, restore and purchaseYearly drive the purchase SDK
 * the way app screens do, then wait with idleUntil for callbacks and connections. Most tests end
 * by checking through mappedTimeFlow whether the user counts as subscribed. tearDown stops the
 * server, clears the property and resets the billing client's class-held state so one test's
 * purchases never reach the next.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import android.content.Intent
import android.os.Looper
import app.gid.GidHelper
import com.nordadex.beautyplusvideo.gidService
import gid.GidManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.billing.PurchaseServerStandIn
import app.billing.PurchaseStoreProvider
import app.billing.SetupSuccessTask
import app.billing.StandInBillingClient
import app.config.ClassificationConfig
import app.config.ConfigModule
import app.config.EnhanceConfig
import app.config.FirebaseConfig
import app.config.InpaintingConfig
import app.config.RemoveBgConfig
import app.config.RemoveWatermarkConfig
import app.config.S3Config
import app.devil.DevilModule
import app.devil.DevilWindowConfig
import app.purchase.PurchaseFlow
import app.purchase.RestoreCallback
import app.purchase.RestoreManager
import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import network.ApiClient
import network.AppInfo
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import request.PurchaseRequest
import rf.ProductMapper
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.purchases.net.data.PurchaseInfo
import com.nordadex.purchases.purchase.data.MTGPurchase
import com.nordadex.purchases.purchase.data.SubsPurchase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.StoreHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(BvTestRunner::class)
class BillingRepositoryTest {
    private lateinit var repository: BillingRepository
    private val server = PurchaseServerStandIn()

    @Before
    fun setUp() {
        server.start()
        // Code that reads bv.url.purchase reaches this test's server; the property is cleared in
        // tearDown.
        System.setProperty("bv.url.purchase", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        App.context = app
        // Only these two module classes are registered, and every endpoint string in the
        // ConfigModule is empty.
        App.modules = mapOf(
            DevilModule::class.java to DevilModule(false, 1, false, DevilWindowConfig()),
            ConfigModule::class.java to ConfigModule(
                false,
                EnhanceConfig(EnhanceConfig.ImageConfig("", "", "", ""), EnhanceConfig.VideoConfig("", "", "", "")),
                RemoveWatermarkConfig(RemoveWatermarkConfig.ImageConfig("", "", "", ""), RemoveWatermarkConfig.VideoConfig("", "", "", "")),
                ClassificationConfig(ClassificationConfig.ImageClassificationConfig("", "", "")),
                InpaintingConfig(InpaintingConfig.ImageConfig("", "", "", "", "")),
                FirebaseConfig(FirebaseConfig.StorageConfig("")),
                S3Config(S3Config.StorageConfig("", "", "")),
                RemoveBgConfig(RemoveBgConfig.VideoConfig("", "", "", ""))
            )
        )
        val preferences = BillingPreferences(app)
        val settings = SettingsRepository(SettingsPreferences(app), MaterialPreferences(app), DuffleApi())
        // The same BillingPreferences instance backs both the repository and its AdjustRepository.
        repository = BillingRepository(preferences, AdjustRepository(preferences, settings))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("bv.url.purchase")
        // ownedSubs and flowPurchase are set by tests through the class itself, so they must be
        // reset here or the next test would start with them.
        StandInBillingClient.reset()
    }

    /**
     * Delegates to the shared idleUntil, passing 1200 as its first argument.
     */
    private fun idleUntil(done: () -> Boolean) = com.nordadex.beautyplusvideo.idleUntil(1200, done = done)

    /** A subscription as the purchase server would confirm it, expiring at [expireTimeMs]. */
    private fun subscription(expireTimeMs: Long): SubsPurchase {
        val data = MTGPurchase.PurchaseData().apply {
            productId = "smartvideo.subs.month12.func00.lev0.ver3"
            orderId = "GPA.test"
            purchaseToken = "token"
            purchaseState = 1
        }
        // The expiry goes only on the PurchaseInfo half of the SubsPurchase; the purchase data
        // carries product, order and token.
        return SubsPurchase(MTGPurchase(data), PurchaseInfo().apply { setExpireTimeMs(expireTimeMs) })
    }

    /**
     * runBlocking inside the predicate reads the current first value of mappedTimeFlow on each
     * poll until it equals expected.
     */
    private fun subscribed(expected: Boolean) = idleUntil { runBlocking { repository.mappedTimeFlow.first() } == expected }

    /** Starts the purchase SDK as the start does and waits for its Play Billing connection. */
    private fun startSdk() {
        // Afterwards it polls until the StoreHolder client's billingClient reports connected; the
        // safe calls make the check false while the client is still null.
        runBlocking { repository.initAwsSdk() }
        idleUntil { StoreHolder.getInstance().client?.billingClient?.connected == true }
    }

    /** Restores as the subscription page does (SubscriptionStateHolder.restorePurchase). */
    private fun restore(): Boolean {
        var restored: Boolean? = null
        val manager = RestoreManager(StoreHolder.getInstance().client.billingClient)
        // The Continuation stores the callback's Boolean, and getOrThrow rethrows a failed result
        // on whichever thread resumes it. restored stays null until then, which the wait below
        // relies on before the !!.
        manager.callback = RestorePurchaseCallback(Continuation(EmptyCoroutineContext) { restored = it.getOrThrow() }, repository)
        manager.restoring = true
        // restoring is set before the history query starts, so the query runs as a restore.
        manager.subsQuery.querySubsHistory(RestoreCallback(manager))
        idleUntil { restored != null }
        return restored!!
    }

    @Test
    fun startStoresTheGidTheIdSdkAnnouncesAndHandsItToThePurchaseSdk() {
        runBlocking { repository.onLoadInitialData() }
        // The wait needs both a non-empty issued list and a stored id equal to its last entry, so
        // the read just after takes the id that was actually stored.
        idleUntil { gidService.issued.isNotEmpty() && runBlocking { repository.storedUserIdFlow.first() } == gidService.issued.last() }
        val gid = gidService.issued.last()
        // runCatching catches the wait's failure and rethrows it with appUserId, the stored id and
        // the gid in the message.
        runCatching { idleUntil { AppInfo.getInstance().appUserId == gid } }.onFailure {
            throw AssertionError("appUserId ${AppInfo.getInstance().appUserId}, stored ${runBlocking { repository.storedUserIdFlow.first() }}, gid $gid: ${it.message}")
        }
        subscribed(false)
    }

    @Test
    fun anAnnouncementThatDoesNotDecodeFallsBackToTheSdksOwnId() {
        runBlocking { repository.initGidSdk() }
        // The SDK holds the id its own refresh stored (an earlier start's late announcement carries the same id).
        idleUntil { gidService.issued.isNotEmpty() && GidHelper.getGidInfo(GidManager.instance).id == gidService.issued.last() }
        val gid = gidService.issued.last()
        idleUntil { runBlocking { repository.storedUserIdFlow.first() } == gid }
        // Overwriting the stored id with "stale" means the wait below can pass only if handling
        // the broadcast with the "{}" payload writes gid again.
        runBlocking { repository.billingPreferences.setPrimaryString("stale") }
        LocalBroadcastManager.getInstance(App.context).sendBroadcast(
            Intent("SOLO_GID_INFO_CHANGED_EVENT").putExtra("SOLO_GID_INFO_CHANGED_EVENT", "{}"))
        idleUntil { runBlocking { repository.storedUserIdFlow.first() } == gid }
    }

    @Test
    fun unpaidUserIsNoSubscriber() = runBlocking {
        // With nothing bought, both flows' first value is false.
        assertFalse(repository.mappedTimeFlow.first())
        assertFalse(repository.subscriptionActiveFlow.first())
    }

    @Test
    fun aPurchaseTheTestHandsInSubscribesUntilItExpires() {
        // 86 400 000 ms puts the expiry one day after now, so this purchase counts as active.
        assertTrue(repository.handleSubsPurchase(listOf(subscription(System.currentTimeMillis() + 86_400_000L))))
        subscribed(true)

        // Expired: before the time the repository counts from (a clock-relative time would pass it on a slow run).
        assertTrue(repository.handleSubsPurchase(listOf(subscription(repository.initTimeLazy.value - 1_000L))))
        subscribed(false)
    }

    @Test
    fun startConnectsBillingQueriesProductsAndStaysUnpaid() {
        startSdk()
        assertNotNull(StoreHolder.getInstance().client)
        // The Play Store stand-in knows no products: nothing is cached or offered.
        assertTrue(repository.skuDetailsCache.isEmpty())
        // An empty replayCache means nothing was ever emitted to mutablePurchaseFlow.
        assertTrue(repository.mutablePurchaseFlow.replayCache.isEmpty())
        subscribed(false)
    }

    @Test
    fun restoreWithNothingBoughtRestoresNothing() {
        startSdk()
        assertFalse(restore())
        subscribed(false)
    }

    @Test
    fun restoreOfAPurchaseTheServerRefusesStaysUnpaid() {
        startSdk()
        // The purchase is added after startSdk connects, so the restore's history query returns
        // it. The server refuses it, so restore yields false, and the request list confirms that
        // /v2/order/restore was called.
        StandInBillingClient.ownedSubs.add(Purchase(
            """{"orderId":"GPA.1","productId":"smartvideo.subs.month12.func00.lev0.ver3","purchaseTime":1000,""" +
                """"purchaseState":0,"purchaseToken":"t1","acknowledged":true,"autoRenewing":true}""", "signature"))
        assertFalse(restore())
        assertTrue(server.requests.contains("/v2/order/restore"))
        subscribed(false)
    }

    private val yearly = "smartvideo.subs.month12.func00.lev0.ver3"

    /** Buys the yearly product as SubscriptionStateHolder.purchaseSubsProduct does; the order id it ends with. */
    private fun purchaseYearly(): String? {
        // The ProductDetails is built through its String constructor by reflection, with
        // isAccessible set first. Its JSON holds one offer with one pricing phase, which
        // offerDetails takes at index 0.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"$yearly","type":"subs","title":"Yearly","name":"Yearly","description":"",""" +
                """"subscriptionOfferDetails":[{"basePlanId":"p1y","offerIdToken":"offer-token","offerTags":[],""" +
                """"pricingPhases":[{"priceAmountMicros":9990000,"priceCurrencyCode":"USD","formattedPrice":"${'$'}9.99",""" +
                """"billingPeriod":"P1Y","recurrenceMode":1,"billingCycleCount":0}]}]}""")
        val request = PurchaseRequest().apply {
            productDetails = details
            offerDetails = details.subscriptionOfferDetails!![0]
        }
        val flow = StoreHolder.getInstance().client.obtainPurchaseFlow()
        flow.purchasing = true
        // "waiting" tells an unresolved purchase apart from one that ends with a null order id.
        var orderId: String? = "waiting"
        val callback = PurchaseSubsCallback(repository, ProductMapper.map(details),
            Continuation(EmptyCoroutineContext) { orderId = it.getOrThrow() })
        // Robolectric builds and sets up a plain Activity for the PurchaseFlow below.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The order request goes through ApiClient with the PurchaseFlow as its handler, carrying
        // the request, the callback and the activity. The wait ends when the callback's
        // Continuation resumes.
        ApiClient.getInstance().request("/v1/order", null,
            hashMapOf<String, Any>("productId" to yearly, "productType" to 2, "isUpgraded" to false),
            PurchaseFlow(flow, request, callback, activity))
        idleUntil { orderId != "waiting" }
        return orderId
    }

    @Test
    fun aPurchaseMakesAnOrderAndEndsUnpaidWhenPlayTakesNoPayment() {
        startSdk()
        // No flowPurchase is set, so no payment comes back and the order id is null, yet /v1/order
        // was still requested.
        assertNull(purchaseYearly())
        assertTrue(server.requests.contains("/v1/order"))
        subscribed(false)
    }

    @Test
    fun aPlayPurchaseTheServerRefusesToVerifyStaysUnpaid() {
        startSdk()
        // flowPurchase is the purchase the billing flow returns; the server refuses to verify it
        // at /v2/order/googlereceipt, so the order id is null.
        StandInBillingClient.flowPurchase = Purchase(
            """{"orderId":"GPA.2","productId":"$yearly","purchaseTime":1000,"purchaseState":0,""" +
                """"purchaseToken":"t2","acknowledged":false,"autoRenewing":true}""", "signature")
        assertNull(purchaseYearly())
        assertTrue(server.requests.contains("/v2/order/googlereceipt"))
        subscribed(false)
    }

    @Test
    fun afterSetupOwnedPurchasesGoToTheServerAndARefusalStaysUnpaid() {
        startSdk()
        StandInBillingClient.ownedSubs.add(Purchase(
            """{"orderId":"GPA.3","productId":"$yearly","purchaseTime":1000,"purchaseState":0,""" +
                """"purchaseToken":"t3","acknowledged":true,"autoRenewing":true}""", "signature"))
        // The owned-purchase check as StoreHolder.init starts it, heard at the next setup.
        val manager = StoreHolder.getInstance().client.billingClient
        // The PurchaseStoreProvider instance is not kept; it is built on manager before
        // runWhenReady queues SetupSuccessTask.
        PurchaseStoreProvider(manager)
        manager.runWhenReady(SetupSuccessTask(manager))
        idleUntil { server.requests.contains("/v2/order/restore") }
        subscribed(false)
    }
}
