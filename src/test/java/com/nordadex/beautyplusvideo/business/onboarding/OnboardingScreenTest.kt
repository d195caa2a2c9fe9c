package com.nordadex.beautyplusvideo.business.onboarding

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.utils.LocationUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The first run: the three onboarding pages, then (where no paywall follows them) home. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class OnboardingScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val purchaseServer = PurchaseServerStandIn()
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        purchaseServer.start()
        System.setProperty("bv.url.purchase", purchaseServer.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("bv.url.purchase")
        purchaseServer.stop()
        ReflectionHelpers.setField(LocationUtils, "isIndia", null)
        runBlocking { GlobalContext.get().get<SettingsRepository>().settingsPreferences.dataStore.edit { it.clear() } }
    }

    /** Runs frames (pager and fade animations) until [done]. */
    private fun framesUntil(done: () -> Boolean) {
        repeat(150) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32))
        }
        throw AssertionError("timed out on ${activity.navController.currentDestination?.route}: ${shownTexts()}")
    }

    private fun shows(id: Int) = app.getString(id) in shownTexts(activity.currentScreen!!.requireView())

    /** The next bar's round button: the one clickable node of a page. */
    private fun next() {
        semanticsNodes(activity.currentScreen!!.requireView()).single { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun walkThePages() {
        activity = launchFromLauncherIntent()
        framesUntil { activity.currentScreen is OnboardingScreen && shows(R.string.copy_onborading_remover_content) }
        next()
        framesUntil { shows(R.string.copy_onborading_enhance_content) }
        next()
        framesUntil { shows(R.string.copy_onborading_template_content) }
        next()
    }

    @Test
    fun withoutThePaywallTheLastPageOpensHomeAndIsNotShownAgain() {
        ReflectionHelpers.setField(LocationUtils, "isIndia", true)
        walkThePages()
        framesUntil { activity.navController.currentDestination?.route?.startsWith("home") == true }
        assertFalse(runBlocking { GlobalContext.get().get<SettingsRepository>().thirdFlag.first() })
    }
}
