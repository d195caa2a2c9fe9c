/*
 * Launches the whole app from its launcher intent, navigates to the enhance mode list and taps a
 * mode as a user without a subscription. The tap should store the mode in EnhanceSettingRepository
 * and show an offer instead of going on. The offer's Continue button should open an external link
 * and close the offer, leaving the mode list on screen.
 */
package com.nordadex.beautyplusvideo.business.enhance.guide

import android.content.Intent
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The enhance mode list, opened from the started app as Home's enhance entry opens it. */
@RunWith(BvTestRunner::class)
class EnhanceSelectorScreenTest {
    /**
     * The purchase server is started while the test instance is built, and its URL is put in the
     * bv.url.purchase property so the app launched later reads it. tearDown clears the property
     * and stops the server.
     */
    private val server = PurchaseServerStandIn().also { it.start(); System.setProperty("bv.url.purchase", it.baseUrl()) }
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty("bv.url.purchase")
        server.stop()
    }

    @Test
    fun aNonSubscriberChoosingAModeIsSentToTheOfferInstead() {
        val activity = launchFromLauncherIntent()
        // Waits until the start screen is a NavNode before navigating, because its navController
        // is read from that screen.
        idleFrames { activity.currentScreen is NavNode }
        (activity.currentScreen as NavNode).navController.navigateScreen(EnhanceSelectorScreen)
        idleFrames { activity.currentScreen is EnhanceSelectorScreen }

        // The fast mode is found by its resource label inside the selector's own view, not across
        // every window.
        clickText(app.getString(R.string.copy_fast), activity.currentScreen!!.requireView())
        idleFrames { "Image Quality End-of-Service" in shownTexts() }
        // the chosen mode is the one the settings (album, enhance) read and the offer names
        assertEquals(EnhanceType.HD, GlobalContext.get().get<EnhanceSettingRepository>().enhanceType)
        assertTrue(shownTexts().any { it.contains(app.getString(R.string.copy_fast) + " on AirVid") })

        clickText("Continue")
        // The link is taken from the application's queue of started activities; it must be a VIEW
        // intent.
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("promo.example", link.data!!.host)
        idleFrames { "Image Quality End-of-Service" !in shownTexts() }
        // After the offer closes, the selector must still be the current screen, so Continue does
        // not navigate inside the app.
        assertTrue(activity.currentScreen is EnhanceSelectorScreen)
    }
}
