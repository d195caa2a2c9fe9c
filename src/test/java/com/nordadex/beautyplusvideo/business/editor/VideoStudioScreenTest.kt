package com.nordadex.beautyplusvideo.business.editor

import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.data.preferences.setValue
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.home.HomeScreen
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences2
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.utils.GsonUtils
import duffle.server.DuffleServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The video studio opened from Home with a story template downloaded from the material stand-in. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoStudioScreenTest {
    @get:Rule val folder = TemporaryFolder()
    private val purchaseServer = PurchaseServerStandIn()
    private lateinit var server: DuffleServer
    private val settings get() = GlobalContext.get().get<SettingsRepository>().settingsPreferences.dataStore

    @Before fun setUp() {
        purchaseServer.start()
        System.setProperty("bv.url.purchase", purchaseServer.baseUrl())
        server = DuffleServer(folder.root).start()
    }

    @After fun tearDown() {
        runBlocking { settings.setValue(SettingsPreferences2.shouldShowOnboarding, true) }
        server.stop()
        System.clearProperty("bv.url.purchase")
        purchaseServer.stop()
    }

    @Test
    fun aTemplateTappedOnHomeIsDownloadedAndTheStudioBuildsItsTimeline() {
        launchFromLauncherIntent()
        runBlocking { settings.setValue(SettingsPreferences2.shouldShowOnboarding, false) }
        val activity = launchFromLauncherIntent()
        idleUntil { activity.currentScreen is HomeScreen }
        folder.newFolder("formula").resolve("story.json").writeText(
            """{"id":"F1","framing":{"proportion":0,"width":1080,"height":1920},"pages":[{"duration":3000,"placement":[]}]}"""
        )
        val template = GsonUtils.fromJsonNoException<FormulaTagEntity.FormulaInfoEntity>(
            """{"m_id":"BV_FOR_1","name":"Story","file":{"m_id":"BV_FOR_1","url":"${server.baseUrl}/files/formula/story.json","file_size":1}}""",
            FormulaTagEntity.FormulaInfoEntity::class.java)!!
        // A template is downloaded only on a network that reaches the internet.
        val cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)

        (activity.currentScreen as HomeScreen).homeScreenStateHolder.onFormulaClickListener(template)
        idleUntil(800) { (activity.currentScreen as? VideoStudioScreen)?.studioStateHolder?.workPrepared?.value == true }

        val studio = (activity.currentScreen as VideoStudioScreen).studioStateHolder
        assertEquals("BV_FOR_1", studio.workFormulaDetailBean!!.id)
        assertEquals(3000L, studio.workDuration.value)
    }
}
