/*
 * Tests BillingManager against StandInBillingClient, whose owned in-app and subscription purchases
 * each test fills. After each test those purchases are cleared. history runs a SubsHistoryQuery
 * and then idles the main looper, so a callback posted there has run before the answer is read.
 * The tests cover an empty history, the order of products in the history, and how purchase updates
 * reach listeners.
 */
package app.billing

import android.os.Looper
import app.purchase.SubsHistoryQuery
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.purchases.purchase.data.MTGPurchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(BvTestRunner::class)
class PurchaseSdkTest {

    /**
     * Builds a billing library Purchase from JSON. The token also forms the order id, and
     * purchaseState defaults to 0.
     */
    private fun purchase(productId: String, token: String, state: Int = 0) = Purchase(
        """{"orderId":"GPA.$token","productId":"$productId","purchaseTime":1000,"purchaseState":$state,""" +
            """"purchaseToken":"$token","acknowledged":false,"autoRenewing":true}""",
        "signature"
    )

    private fun history(manager: BillingManager): Pair<Int, List<*>?> {
        var answer: Pair<Int, List<*>?>? = null
        SubsHistoryQuery(manager).querySubsHistory { code, purchases -> answer = code to purchases }
        // Runs whatever the query posted to the main looper. answer!! then fails the test if the
        // callback never ran.
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    /**
     * StandInBillingClient keeps its purchases in shared state, so they are cleared after each
     * test.
     */
    @After
    fun forgetTestPurchases() = StandInBillingClient.reset()

    @Test
    fun restoreHistoryFindsNothingByDefault() {
        val manager = BillingManager(RuntimeEnvironment.getApplication())
        val (code, purchases) = history(manager)
        assertEquals(BillingResponseCode.OK, code)
        assertTrue(purchases!!.isEmpty())
        // A history query also leaves PurchaseManager marked as logged in.
        assertTrue(PurchaseManager.getInstance().loggedIn)
    }

    @Test
    fun historyListsSubscriptionsBeforeInAppProducts() {
        // The in-app purchase is added first, yet the result lists the subscription first. So the
        // order comes from the query, not from insertion.
        StandInBillingClient.ownedInApp.add(purchase("lifetime", "t2"))
        StandInBillingClient.ownedSubs.add(purchase("yearly", "t1"))
        val (_, purchases) = history(BillingManager(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("yearly", "lifetime"), purchases!!.map { (it as MTGPurchase).productId })
    }

    @Test
    fun purchaseUpdatesReachListenersConvertedAndFailuresUnpaid() {
        val manager = BillingManager(RuntimeEnvironment.getApplication())
        val updates = mutableListOf<Pair<Int, List<MTGPurchase>?>>()
        manager.addListener(object : listener.BillingResultListener {
            override fun onPurchasesUpdated(responseCode: Int, purchases: List<MTGPurchase>?) {
                updates += responseCode to purchases
            }
        })
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            listOf(purchase("yearly", "t1"), purchase("monthly", "t3", state = 4)))
        val (code, bought) = updates.first()
        assertEquals(BillingResponseCode.OK, code)
        // Raw state 0 arrives as purchaseState 1, and raw state 4 as 2, in the converted
        // MTGPurchase.
        assertEquals(listOf("yearly" to 1, "monthly" to 2), bought!!.map { it.productId to it.purchaseState })

        updates.clear()
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED).build(), null)
        // A failure must produce at least one update, and every update carries USER_CANCELED with
        // null purchases.
        assertTrue(updates.isNotEmpty())
        updates.forEach { (failed, none) -> assertEquals(BillingResponseCode.USER_CANCELED, failed); assertNull(none) }
    }
}
