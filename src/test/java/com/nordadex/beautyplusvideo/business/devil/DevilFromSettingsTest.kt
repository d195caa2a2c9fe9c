package com.nordadex.beautyplusvideo.business.devil

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import app.billing.StandInBillingClient
import app.devil.DevilModule
import app.gid.GidHelper
import com.android.billingclient.api.Purchase
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.gidService
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.datasource.preferences.DevilPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferenceKeys
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import gid.GidManager
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.utils.LocationUtils
import kotlinx.coroutines.flow.first
import network.AppInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import store.StoreHolder

/**
 * With the DevilModule's own isEnabled setting on, settings shows the devil row, which opens the devil screen;
 * each devil job from there. The app's configuration keeps isDebug false, so the switches are stored but
 * override neither the subscriber check nor the region nor the material server.
 */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class DevilFromSettingsTest {

    private lateinit var activity: FragmentActivity
    private val koin get() = GlobalContext.get()
    private val devilStore get() = koin.get<DevilRepository>().preferences.dataStore

    @Before
    fun openTheDevilFromSettings() {
        // BvTestRunner puts the app's modules back after the test.
        val devil = App.modules[DevilModule::class.java] as DevilModule
        App.modules = App.modules + (DevilModule::class.java to devil.copy(isEnabled = true))
        activity = launchFromLauncherIntent()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate("settings")
        shadowOf(Looper.getMainLooper()).idle()
        clickText("小恶魔")
        assertEquals("devil", activity.navController.currentDestination?.route)
    }

    /** The stored switches are shared by the sandbox's later tests: they are put back. */
    @After
    fun putTheSwitchesBack() = runBlocking {
        devilStore.edit { p -> listOf(DevilPreferences.forceIndia, DevilPreferences.forceRussia, DevilPreferences.forceJp).forEach { p.remove(it) }; p.remove(DevilPreferences.selectLanguage) }
        koin.get<BillingRepository>().preferences.dataStore.edit { it.remove(BillingPreferences2.forceSubscribed) }
        koin.get<SettingsRepository>().materialPreferences.dataStore.edit { it.remove(MaterialPreferenceKeys.duffleConfig) }
        koin.get<DebugEnvPreferences>().preferences.edit { it[androidx.datastore.preferences.core.booleanPreferencesKey("is_remove_bg_debug")] = false }
        LocationUtils.isIndiaInDevil = false; LocationUtils.isRussiaInDevil = false; LocationUtils.isJPInDevil = false
        StandInBillingClient.reset()
    }

    /** The devil's switches draw on a canvas and take taps: one tap at the switch that ends the row titled [title]. */
    private fun tapSwitchOf(title: String) {
        var row = semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }
        while (row.config.getOrNull(SemanticsProperties.Role) == null) row = row.parent!!
        val b = row.boundsInWindow
        val x = b.right - 28 * activity.resources.displayMetrics.density // 18 dp padding, then the 20 dp switch
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(t, t, action, x, b.center.y, 0).also { activity.window.decorView.dispatchTouchEvent(it); it.recycle() }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The shown screen's view made again (its state holder stays), so it composes with the holder's present values:
     * in a later test of the sandbox no Compose frame comes to recompose it after a state change (see the report).
     */
    private fun composeAgain() {
        val screen = activity.currentScreen!!
        screen.parentFragmentManager.beginTransaction().detach(screen).commitNow()
        screen.parentFragmentManager.beginTransaction().attach(screen).setPrimaryNavigationFragment(screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> stored(read: suspend () -> T): T = runBlocking { read() }

    @Test
    fun theDeviceIdTheGidServiceIssuedIsStoredHandedToThePurchaseSdkAndShown() {
        // The start's GID SDK asked the GID service for the device's id: the debug screen shows the id it issued, which
        // the SDK holds and the purchase SDK was handed.
        val shownId = { shownTexts().let { it.getOrNull(it.indexOf("GID:") + 1) } }
        runCatching { idleUntil { composeAgain(); shownId() in gidService.issued && AppInfo.getInstance().appUserId == shownId() } }.onFailure {
            throw AssertionError("shown ${shownId()}, appUserId ${AppInfo.getInstance().appUserId}, issued ${gidService.issued}: ${it.message}")
        }
        assertEquals(shownId(), GidHelper.getGidInfo(GidManager.instance).id)
    }

    @Test
    fun forceSubscribedIsStoredButPassesNoSubscriberCheck() {
        val billing = koin.get<BillingRepository>()
        tapSwitchOf("强制订阅状态")
        idleUntil { stored { billing.preferences.isForceSubscribed() } }
        assertFalse(stored { billing.mappedTimeFlow.first() })
    }

    @Test
    fun forcedRegionsAreStoredButTheRegionStaysTheSims() {
        tapSwitchOf("强制印度地区")
        tapSwitchOf("强制俄罗斯地区")
        tapSwitchOf("强制日本地区")
        idleUntil {
            stored { devilStore.data.first() }.let {
                it[DevilPreferences.forceIndia] == true && it[DevilPreferences.forceRussia] == true && it[DevilPreferences.forceJp] == true
            }
        }
        assertTrue(LocationUtils.isIndiaInDevil && LocationUtils.isRussiaInDevil && LocationUtils.isJPInDevil)
        // isDebug is false: the SIM's region (none here) stands.
        assertFalse(LocationUtils.isIndia() || LocationUtils.isRussia() || LocationUtils.isJPorUs())
    }

    /** The radio buttons of the shown screen, in their order. */
    private fun radios() = semanticsNodes(activity.currentScreen!!.requireView()).filter { it.config.getOrNull(SemanticsProperties.Selected) != null }

    private fun clickRadio(index: Int) {
        radios()[index].config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMaterialEnvironmentIsAppliedToStorageButTheReleaseConfigurationKeepsTheServers() {
        clickText("素材环境切换")
        assertEquals("material_env", activity.navController.currentDestination?.route)
        clickRadio(0) // 测试
        clickText("应用")
        val settings = koin.get<SettingsRepository>()
        idleUntil { ShadowToast.getTextOfLatestToast() == "应用成功！请手动重启应用" }
        val json = stored { settings.materialPreferences.readPreference(MaterialPreferenceKeys.duffleConfig) }!!
        assertTrue(json, json.contains("\"enableDebugEnv\":true"))
        assertFalse(stored { settings.materialPreferences.getDuffleConfig(settings.duffleConfig) }.enableDebugEnv)
    }

    @Test
    fun theTestEnvironmentRemoveBgSwitchIsStoredAndShown() {
        clickText("测试环境")
        assertEquals("debug_env", activity.navController.currentDestination?.route)
        clickRadio(0) // RemoveBg: Debug
        val store = koin.get<DebugEnvPreferences>().preferences
        idleUntil { stored { store.data.first() }[androidx.datastore.preferences.core.booleanPreferencesKey("is_remove_bg_debug")] == true }
        idleUntil { composeAgain(); radios()[0].config[SemanticsProperties.Selected] }
    }

    @Test
    fun resetLifetimeConsumesTheOwnedLifetimePurchaseAndEndsTheSubscription() {
        val billing = koin.get<BillingRepository>()
        idleUntil { StoreHolder.getInstance().client?.billingClient?.connected == true } // the start has connected the purchase SDK
        StandInBillingClient.ownedInApp += Purchase("""{"orderId":"GPA.9","productId":"vmake.subs.lifetime.func00.lev0.ver3",""" +
            """"purchaseTime":1000,"purchaseState":0,"purchaseToken":"t9","acknowledged":true}""", "signature")
        stored { billing.preferences.setSubExpireTimeMs(-1) } // the lifetime purchase as it is stored
        assertTrue(stored { billing.mappedTimeFlow.first() })
        clickText("测试环境")
        clickText("Reset Lifetime")
        idleUntil { StandInBillingClient.ownedInApp.isEmpty() && !stored { billing.mappedTimeFlow.first() } }
    }

    @Test
    fun aChosenLanguageIsStoredAndAppliedByTheScreens() {
        clickText("语言切换")
        assertEquals("language", activity.navController.currentDestination?.route)
        clickText("日本語")
        idleUntil { stored { devilStore.data.first() }[DevilPreferences.selectLanguage] == "ja" }
        activity.navController.navigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        // The devil screen (a BasicScreen) applies the stored language while the devil is enabled.
        assertEquals("ja", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun eachChecklistListsTheItemsOfTheDevilVersion() {
        clickText("翻译核对")
        assertTrue(shownTexts().containsAll(listOf("翻译核对（v8）", "画质修复选择页", "Onboarding", "订阅弹窗", "未订阅页", "试用loading弹窗1")))
        assertFalse("相册页" in shownTexts()) // version 7
        clickText("Onboarding")
        assertTrue(activity.navController.currentDestination!!.route!!.startsWith("localization_check?"))
        activity.navController.navigateUp()
        activity.navController.navigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        clickText("UI 核对")
        assertEquals("view_checklist", activity.navController.currentDestination?.route)
        assertTrue(shownTexts().containsAll(listOf("画质修复选择页", "Onboarding", "订阅弹窗", "未订阅页")))
        assertFalse("一键美颜" in shownTexts()) // version 1
    }
}
