package com.nordadex.beautyplusvideo.business.subscription

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.billing.PurchaseServerStandIn
import app.billing.StandInBillingClient
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The paywall opened from the start as settings opens it; the purchase SDK talks to the stand-ins (unpaid). */
@RunWith(BvTestRunner::class)
class SubscriptionScreenTest {
    private val server = PurchaseServerStandIn()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        server.start()
        System.setProperty("bv.url.purchase", server.baseUrl())
        activity = com.nordadex.beautyplusvideo.launchFromLauncherIntent()
        idleUntil { host().childFragmentManager.primaryNavigationFragment is NavNode }
    }

    @After
    fun tearDown() {
        System.clearProperty("bv.url.purchase")
        server.stop()
        StandInBillingClient.reset()
    }

    private fun host() = activity.supportFragmentManager.findFragmentByTag("NavHostFragment") as NavHostFragment
    private fun route() = host().navController.currentDestination?.route
    private fun current() = host().childFragmentManager.primaryNavigationFragment as NavNode

    private fun shows(text: String) = text in shownTexts(current().requireView())

    private fun click(text: String) = clickText(text, current().requireView())

    private fun openPaywall() {
        current().navController.startSettingsSubscriptionScreen()
        idleUntil { route()?.startsWith("Subscription") == true && current() is SubscriptionScreen }
    }

    @Test
    fun restoreWithNothingBoughtSaysSoAndStaysOnThePaywall() {
        openPaywall()
        assertFalse(shows(app.getString(R.string.copy_sub_page_membership_message)))
        click(app.getString(R.string.copy_restore_purchase_button))
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.copy_restore_purchase_failed_1) }
        assertEquals(true, route()?.startsWith("Subscription"))
    }
}
