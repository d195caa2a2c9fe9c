package com.nordadex.beautyplusvideo.business.album

import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.TextView
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.fragment.app.FragmentActivity
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.facetune.FaceTuneScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.datasource.preferences.enhanceDataStore
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stepUntil
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.navHost
import com.nordadex.beautyplusvideo.semanticsNodes
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import org.koin.core.context.GlobalContext

/** The album opened from the started app on MediaStore rows the test adds: a pick reaches its target screen. */
@RunWith(BvTestRunner::class)
class AlbumScreenTest {
    private val server = PurchaseServerStandIn()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    // no free uses left today (the album screen, while a count above 0 is shown, never settled in these tests)
    private val trials = listOf(intPreferencesKey("remaining_trial_chance_HD"), intPreferencesKey("remaining_trial_chance_AI_REPAIR"))

    @Before
    fun setUp() {
        server.start()
        System.setProperty("bv.url.purchase", server.baseUrl())
        MediaRows.images = (1L..11L).map { MediaRows.Row(it, photo("p$it").path) }
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        batchTips(false)
        runBlocking { app.enhanceDataStore.edit { p -> trials.forEach { p[it] = 0 } } }
        activity = launchFromLauncherIntent()
        idleUntil { activity.currentScreen is NavNode }
    }

    /** The one-time batch tip, which lays a layer over the grid that takes the first tap. */
    private fun batchTips(show: Boolean) = runBlocking {
        GlobalContext.get().get<AlbumRepository>().commonDisposablePreferences.setBoolean("need_show_album_batch_tips", show)
    }

    @After
    fun tearDown() {
        batchTips(true)
        runBlocking { app.enhanceDataStore.edit { p -> trials.forEach { p.remove(it) } } }
        // the share offer is made once: the flag it stores goes with the test
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) } }
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.HD
        System.clearProperty("bv.url.purchase")
        server.stop()
        MediaRows.images = emptyList()
        MediaRows.videos = emptyList()
    }

    private fun photo(name: String) = File(app.cacheDir, "$name.png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun openAlbum(target: ScreenRoute<*>, detect: DetectionType? = null): AlbumScreen {
        (activity.currentScreen as NavNode).navController.startAlbumScreen("album", target, detectType = detect)
        idleUntil { (activity.currentScreen as? AlbumScreen)?.albumStateHolder?.mediaItems?.value?.isNotEmpty() == true }
        return activity.currentScreen as AlbumScreen
    }

    private fun cells(album: AlbumScreen) = semanticsNodes(album.requireView()).filter { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            generateSequence(n.parent) { it.parent }.any { SemanticsProperties.CollectionInfo in it.config }
    }

    /** Taps the grid's [index]th cell. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun tap(album: AlbumScreen, index: Int) {
        // the grid composes its cells when it is measured: the screen's Compose root is laid out as a frame does
        val root = generateSequence(album.requireView()) { (it as? ViewGroup)?.getChildAt(0) }.filterIsInstance<RootForTest>().first()
        stepUntil { root.measureAndLayoutForTest(); cells(album).size > index }
        cells(album)[index].config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aPhotoPickedInTheGridOpensTheEnhanceScreenWithIt() {
        // AI repair takes no free use at the pick
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.AI_REPAIR
        val album = openAlbum(VideoEnhanceScreen)
        tap(album, 0)
        stepUntil { activity.currentScreen is VideoEnhanceScreen }
        val holder = (activity.currentScreen as VideoEnhanceScreen).stateHolder
        assertEquals(MediaRows.images[0].path, holder.selectedMedia.value?.path)
    }
}
