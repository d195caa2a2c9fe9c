package com.nordadex.beautyplusvideo.business.subscription

import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.billing.PurchaseServerStandIn
import app.billing.StandInBillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.nodeHolding
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.datasource.preferences.SubscriptionPreferences
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stateHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import store.StoreHolder
import com.nordadex.beautyplusvideo.business.subscription.detain.Reason
import com.nordadex.beautyplusvideo.business.subscription.detain.SubscriptionDetainmentScreen
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.purchases.purchase.data.MTGPurchase
import com.nordadex.purchases.purchase.data.SubsPurchase
import com.nordadex.purchases.net.data.PurchaseInfo
import java.text.DateFormat
import java.util.Date
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.windowViews
import com.nordadex.beautyplusvideo.textLayout

/**
 * The paywall (jobs 8.1-8.8) in the started app; the purchase SDK talks to the stand-ins, which take no payment and
 * verify nothing. StartAppTest's sandbox: there only the started app's own BillingRepository starts the purchase SDK.
 */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubscriptionScreenTest {
    private val server = PurchaseServerStandIn()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    private val billing get() = GlobalContext.get().get<BillingRepository>()
    private val expireTimes get() = GlobalContext.get().get<ExpireTimeRepository>().preferences.dataStore
    private var newUserTime: Long? = null

    @Before
    fun setUp() {
        server.start()
        System.setProperty("bv.url.purchase", server.baseUrl())
        activity = com.nordadex.beautyplusvideo.launchFromLauncherIntent()
        idleUntil { activity.currentScreen is NavNode && StoreHolder.getInstance().client?.billingClient?.connected == true }
    }

    @After
    fun tearDown() {
        // A failed purchase ends with a state query on App.scope: let it end inside this test.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        System.clearProperty("bv.url.purchase")
        server.stop()
        StandInBillingClient.reset()
        billing.mutablePurchaseFlow.resetReplayCache()
        billing.mutableInAppProductsFlow.resetReplayCache()
        billing.skuDetailsCache.clear()
        runBlocking {
            billing.billingPreferences.setSubExpireTimeMs(0L)
            expireTimes.edit {
                it -= SubscriptionPreferences.subscriptionDetainmentNextTime
                // The offers' windows that their dialogs open.
                it -= SubscriptionPreferences.yearlyDiscountExpireTimeMs
                it -= SubscriptionPreferences.lifetimeExpireTimeMs
                newUserTime?.let { time -> it[SubscriptionPreferences.newUserShowDetainmentTime] = time }
            }
        }
    }

    private fun route() = activity.navController.currentDestination?.route
    private val nav get() = (activity.currentScreen as NavNode).navController
    private fun shows(text: String) = text in shownTexts()
    private fun trial() = app.getString(R.string.copy_sub_free_trial_button, "3")
    private fun subscribed() = runBlocking { billing.mappedTimeFlow.first() }

    private fun plan(id: String, type: String, title: String, offers: String) = ProductDetails::class.java
        .getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        .newInstance("""{"productId":"$id","type":"$type","title":"$title","name":"$title","description":"",$offers}""")

    /** A yearly plan with a 3-day trial at [dollars] a year. */
    private fun yearly(id: String, title: String, dollars: Int) = plan(id, "subs", title,
        """"subscriptionOfferDetails":[{"basePlanId":"p1y","offerId":"trial","offerIdToken":"t",""" +
            """"offerTags":[],"pricingPhases":[{"priceAmountMicros":0,"priceCurrencyCode":"USD","formattedPrice":"Free",""" +
            """"billingPeriod":"P3D","recurrenceMode":2,"billingCycleCount":1},{"priceAmountMicros":${dollars}990000,""" +
            """"priceCurrencyCode":"USD","formattedPrice":"${'$'}$dollars.99","billingPeriod":"P1Y","recurrenceMode":1,""" +
            """"billingCycleCount":0}]}]""")

    /** Play offers the yearly plan with a 3-day trial (and [more]). The app asks for its plans each time its Play connection
     * starts: the connection drops and the start's SDK set-up (what it runs for each stored gid) reconnects. */
    private fun playOffersTheYearlyPlan(vararg more: ProductDetails) {
        StandInBillingClient.products += yearly(VMK_YEARLY_SUBSCRIPTION_PRODUCT_ID, "Yearly", 9)
        StandInBillingClient.products += more
        StandInBillingClient.dropConnections()
        runBlocking { billing.initAwsSdk() }
        idleUntil { billing.skuDetailsCache.containsKey(VMK_YEARLY_SUBSCRIPTION_PRODUCT_ID) }
    }

    private fun openPaywall() {
        nav.startSettingsSubscriptionScreen()
        idleUntil { activity.currentScreen is SubscriptionScreen }
    }

    /** Taps "Subscribe now" once the page shows Play's yearly plan, and waits until the purchase SDK has finished that purchase. */
    private fun subscribeNow() {
        idleFrames { shows("$9.99") }
        clickText(app.getString(R.string.copy_sub_now))
        idleUntil { "/v1/order" in server.requests && !StoreHolder.getInstance().client.obtainPurchaseFlow().purchasing }
    }

    /** The questionnaire is due (three days after the first start); a failed purchase on the paywall asks it and the
     * user answers [reason]. */
    private fun failAndAnswer(reason: Reason) {
        runBlocking {
            newUserTime = expireTimes.data.first()[SubscriptionPreferences.newUserShowDetainmentTime] ?: 0L
            expireTimes.edit { it[SubscriptionPreferences.newUserShowDetainmentTime] = 1L }
        }
        openPaywall()
        // Frames until the page has read the questionnaire's times (its taps see them after a redraw).
        val holder = activity.currentScreen!!.stateHolder<SubscriptionStateHolder>()
        var frames = 0
        idleFrames { holder.needShowDetainmentDialog.value && ++frames > 3 }
        subscribeNow()
        idleUntil { activity.currentScreen is SubscriptionDetainmentScreen }
        // The list (title, subtitle, the reasons) shows the reason's row.
        semanticsNodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(2 + reason.ordinal)
        idleFrames { shows(app.getString(reason.content)) }
        clickText(app.getString(reason.content))
        idleFrames { shows(app.getString(R.string.ic_edit_check)) }
        clickText(app.getString(R.string.copy_confirm))
    }

    /** Waits for the second order (the offer's) to end; the purchase SDK keeps the product it was for. */
    private fun offersOrder(): String? {
        idleUntil { server.requests.count { it == "/v1/order" } == 2 && !StoreHolder.getInstance().client.obtainPurchaseFlow().purchasing }
        return StoreHolder.getInstance().client.obtainPurchaseFlow().orderId
    }
    private val exclusive get() = yearly(VMK_EXCLUSIVE_YEARLY_SUBSCRIPTION_PRODUCT_ID, "Exclusive", 4)
    private val takeExclusive get() = app.getString(R.string.copy_survey_discount_confirm, 50)

    @Test
    fun thePlansPlayOffersReachTheSettingsBannerAndThePaywallOfAnUnpaidUser() {
        assertFalse(subscribed())
        playOffersTheYearlyPlan()
        activity.navController.navigate("settings")
        idleUntil { shows(trial()) }
        clickText(trial())
        idleUntil { activity.currentScreen is SubscriptionScreen && shows("$9.99") }
        assertEquals(1, shownTexts().count { it == "Yearly" })
        assertFalse(shows(app.getString(R.string.copy_sub_page_membership_message)))
    }

    /** The footer's link [id]: the lines its text takes where the page lays it out. */
    private fun linesOf(id: Int): Int = nodeHolding(app.getString(id))!!.textLayout.lineCount

    @Test
    fun withNoPlansFromPlaySubNowOrdersNothingAndRestoreFindsNothing() {
        openPaywall()
        idleFrames()
        // The footer's links each read on one line.
        val links = listOf(R.string.copy_restore_purchase_button, R.string.copy_about_term_of_service, R.string.copy_about_privacy_policy, R.string.billing4_contact_us)
        assertEquals(links.map { 1 }, links.map(::linesOf))
        clickText(app.getString(R.string.copy_sub_now))
        clickText(app.getString(R.string.copy_restore_purchase_button))
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.copy_restore_purchase_failed_1) }
        assertFalse("/v1/order" in server.requests)
        assertTrue(route()!!.startsWith("Subscription"))
    }

    @Test
    fun aPurchaseThatPlayTakesButTheServerRefusesToVerifyStaysUnpaid() {
        playOffersTheYearlyPlan()
        openPaywall()
        StandInBillingClient.flowPurchase = Purchase(
            """{"orderId":"GPA.9","productId":"$VMK_YEARLY_SUBSCRIPTION_PRODUCT_ID","purchaseTime":1000,"purchaseState":0,""" +
                """"purchaseToken":"t9","acknowledged":false,"autoRenewing":true}""", "signature")
        subscribeNow()
        idleUntil { "/v2/order/googlereceipt" in server.requests }
        assertFalse(subscribed())
        assertTrue(shows(app.getString(R.string.copy_sub_now)))
    }

    @Test
    fun thePaywallDialogShowsThePlanAndAnUnpaidPurchaseClosesItUnpaid() {
        playOffersTheYearlyPlan()
        // The dialog's banners scroll for ever: frames come only as the test moves the clock on (16 ms a round).
        ShadowChoreographer.setPaused(true)
        try {
            val frame = { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
            val results = mutableListOf<Boolean>()
            nav.showSubscriptionDialog(activity.lifecycleScope, SubAnalyticsSource.NONE, materialId = null) { results += it }
            idleUntil { frame(); shownTexts().any { it.startsWith("$9.99/") } }
            clickText(app.getString(R.string.copy_sub_now))
            idleUntil { frame(); "/v1/order" in server.requests && results == listOf(false) }
            assertFalse(subscribed())
            // The dialog is gone: the frame still asked for runs, else the main thread's choreographer waits on it in
            // the next tests of this sandbox.
            ShadowChoreographer.setPaused(false)
            frame()
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun aFailedPurchaseAsksWhyAndTryingLongerOffersTheTrialAgainWhichAlsoEndsUnpaid() {
        playOffersTheYearlyPlan()
        failAndAnswer(Reason.Option0)
        idleFrames { route() == "introduction_dialog" && shows(trial()) }
        clickText(trial())
        idleUntil { server.requests.count { it == "/v1/order" } == 2 && !StoreHolder.getInstance().client.obtainPurchaseFlow().purchasing }
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        // The offer's failed purchase asks nothing again: the page stays.
        assertTrue(route()!!.startsWith("Subscription"))
        assertFalse(subscribed())
    }

    @Test
    fun aSubscriberSeesTheMembershipAndItsEndInsteadOfThePlans() {
        val end = System.currentTimeMillis() + 86_400_000L
        val data = MTGPurchase.PurchaseData().apply { productId = VMK_YEARLY_SUBSCRIPTION_PRODUCT_ID; purchaseState = 1 }
        // What the purchase SDK hands over for a purchase its server confirmed.
        assertTrue(billing.handleSubsPurchase(listOf(SubsPurchase(MTGPurchase(data), PurchaseInfo().apply { setExpireTimeMs(end) }))))
        idleUntil { subscribed() }
        openPaywall()
        // the message and the end date follow two reads of the stored purchase
        idleFrames { shows(app.getString(R.string.copy_sub_page_membership_message)) && shows(DateFormat.getDateInstance().format(Date(end))) }
        assertFalse(shows(app.getString(R.string.copy_sub_now)))
    }

    @Test
    fun aPriceAnswerOffersTheExclusiveYearlyPlanWhoseConfirmBuysIt() {
        playOffersTheYearlyPlan(exclusive)
        failAndAnswer(Reason.Option1)
        idleFrames { route() == "exclusive_offer_dialog" && shows(takeExclusive) && shows(app.getString(R.string.copy_survey_discount_title)) }
        clickText(takeExclusive)
        assertEquals(VMK_EXCLUSIVE_YEARLY_SUBSCRIPTION_PRODUCT_ID, offersOrder())
        assertFalse(subscribed())
    }

    @Test
    fun theExclusiveOffersCloseMarkClosesItWithNoPurchase() {
        playOffersTheYearlyPlan(exclusive)
        failAndAnswer(Reason.Option2)
        idleFrames { route() == "exclusive_offer_dialog" && shows(takeExclusive) }
        // The offer's window (the topmost): its one control that holds no text is the close mark.
        val offer = windowViews().last()
        semanticsNodes(offer).single { SemanticsActions.OnClick in it.config && it.children.isEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleFrames { route()!!.startsWith("Subscription") }
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        assertEquals(1, server.requests.count { it == "/v1/order" })
    }

    @Test
    fun aLifetimeAnswerOffersTheLifetimePlanWhoseConfirmBuysItAndThePageListsIt() {
        playOffersTheYearlyPlan(plan(VMK_PRODUCT_ID, "inapp", "Lifetime", """"oneTimePurchaseOfferDetails":""" +
            """{"priceAmountMicros":29990000,"priceCurrencyCode":"USD","formattedPrice":"${'$'}29.99"}"""))
        failAndAnswer(Reason.Option5)
        val take = app.getString(R.string.copy_survey_lifetime_confirm)
        idleFrames { route() == "lifetime_offer_dialog" && shows(take) && shows(app.getString(R.string.copy_survey_lifetime_title)) && shows("${'$'}29.99") }
        clickText(take)
        assertEquals(VMK_PRODUCT_ID, offersOrder())
        assertFalse(subscribed())
        // The offer's window is open: the page lists the lifetime plan beside the yearly one.
        idleFrames { route()!!.startsWith("Subscription") && shows("Lifetime") }
        assertEquals(1, shownTexts().count { it == "Lifetime" })
    }
}
