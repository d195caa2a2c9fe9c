package com.nordadex.beautyplusvideo

import android.app.Activity
import app.billing.PurchaseServerStandIn
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.nordadex.androidx.data.preferences.setValue

/**
 * The start command: mvn -B test -Dtest=StartAppTest. The app starts as Android starts it: the
 * manifest's androidx.startup initializers (BvTestRunner installs the providers), then the launcher
 * activity from the launcher intent. What the first screen shows is written to target/start-app.png.
 */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    private val purchaseServer = PurchaseServerStandIn()

    @Before
    fun startPurchaseServer() {
        purchaseServer.start()
        System.setProperty("bv.url.purchase", purchaseServer.baseUrl())
    }

    @After
    fun stopPurchaseServer() {
        System.clearProperty("bv.url.purchase")
        purchaseServer.stop()
    }

    private val settings get() = org.koin.core.context.GlobalContext.get().get<com.nordadex.beautyplusvideo.data.repository.SettingsRepository>()

    private fun launch(): Activity {
        // the bootstrap routes on the start's first read of the onboarding flag
        idleUntil { settings.flagState.value != null }
        val activity = launchFromLauncherIntent()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun writePng(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun currentRoute(activity: Activity): String? {
        val host = (activity as FragmentActivity).supportFragmentManager
            .findFragmentByTag("NavHostFragment") as NavHostFragment
        return host.navController.currentDestination?.route
    }

    @Test
    fun launcherIntentOpensOnboardingOnTheFirstRun() {
        val activity = launch()
        writePng(activity, "start-app")
        assertEquals("com.nordadex.beautyplusvideo.BvActivity", activity.javaClass.name)
        assertTrue(currentRoute(activity)!!.startsWith("onboarding"))
    }

    @Test
    fun aSecondRunAfterOnboardingOpensHome() {
        assertTrue(currentRoute(launch())!!.startsWith("onboarding"))
        // What the onboarding screen's goHome stores before it opens home; the flag's copy follows on other threads.
        kotlinx.coroutines.runBlocking {
            settings.settingsPreferences.dataStore.setValue(
                com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences2.shouldShowOnboarding, false)
        }
        idleUntil(idleMain = false) { settings.flagState.value == false }
        val activity = launch()
        idleUntil { currentRoute(activity)?.startsWith("home") == true }
        // The start's DataStore and the flag's copy outlive the test: the sandbox's later tests find a first run again.
        kotlinx.coroutines.runBlocking {
            settings.settingsPreferences.dataStore.setValue(
                com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences2.shouldShowOnboarding, null)
        }
        idleUntil(idleMain = false) { settings.flagState.value == true }
    }
}
