package com.nordadex.beautyplusvideo.business.enhance.video

import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.album.MediaRows
import com.nordadex.beautyplusvideo.business.album.goOnline
import com.nordadex.beautyplusvideo.business.album.greyFrame
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.data.datasource.preferences.enhanceDataStore
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stepUntil
import androidx.datastore.preferences.core.intPreferencesKey
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import standin.cloud.CloudModules
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import kotlinx.coroutines.runBlocking
import org.junit.After
import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The enhance screen opened from the started app as the album opens it, on a video the test makes. */
@RunWith(BvTestRunner::class)
class VideoEnhanceScreenTest {
    private val server = PurchaseServerStandIn().also { it.start(); System.setProperty("bv.url.purchase", it.baseUrl()) }
    private val cloud = CloudModules.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        cloud.stop()
        // the pick, the mode and the day's free use are process-wide: they go with the test
        GlobalContext.get().get<AlbumRepository>().mutableSelectedMedia.value = null
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.HD
        runBlocking { app.enhanceDataStore.edit { it.remove(intPreferencesKey("remaining_trial_chance_UltraHD")) } }
        MediaRows.images = emptyList()
        System.clearProperty("bv.url.purchase")
        // the share offer is made once: the flag it stores goes with the test
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) } }
        server.stop()
        MediaRows.videos = emptyList()
    }

    @Test
    fun aVideoOverAMinuteIsTrimmedFirstAndOnlyASubscriberMayConfirmTheTrim() {
        val clip = File(app.cacheDir, "long.mp4").apply { writeBytes(ByteArray(64)) }
        mapOf(MediaMetadataRetriever.METADATA_KEY_DURATION to "90000", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "16",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "16").forEach { (key, value) ->
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), key, value)
        }
        MediaRows.videos = listOf(MediaRows.Row(30L, clip.path, 90_000L))
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        val activity = launchFromLauncherIntent()
        idleFrames { activity.currentScreen is NavNode }
        // what the album's tap hands on: the selection, then the screen's own start
        runBlocking { GlobalContext.get().get<AlbumRepository>().selectMedia(30L, MediaType.VIDEO) }
        (activity.currentScreen as NavNode).navController.startVideoEnhanceScreen("task-30", null)
        idleFrames { (activity.currentScreen as? VideoEnhanceScreen)?.stateHolder?.isVideoTrimShowing?.value == true }
        val screen = activity.currentScreen as VideoEnhanceScreen

        clickText(app.getString(R.string.ic_ig_edit_confirm), screen.requireView())
        idleFrames { screen.subscriptionStateHolder.shareToExportDialogVisible.value }
        assertEquals(true, screen.stateHolder.isVideoTrimShowing.value)
        assertEquals(VideoEnhanceStateHolder.EnhanceState.NONE, screen.stateHolder.loadingProgressState.value)
    }

    @Test
    fun aPhotoIsEnhancedThroughTheCloudWithItsProgressShownAndComparedWithTheOriginal() {
        goOnline()
        MediaRows.images = listOf(MediaRows.Row(31L, greyFrame(File(app.cacheDir, "photo.png")).path))
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.UltraHD // HD's blend is native
        cloud.processingMillis = 1500
        val activity = launchFromLauncherIntent()
        idleFrames { activity.currentScreen is NavNode }
        runBlocking { GlobalContext.get().get<AlbumRepository>().selectMedia(31L, MediaType.IMAGE) }
        (activity.currentScreen as NavNode).navController.startVideoEnhanceScreen("task-31", null)

        // a photo goes to the cloud as the screen opens; the loading dialog counts the service's progress
        // (its loading animation never lets the main looper idle: one task at a time)
        stepUntil { shownTexts().any { it.matches(Regex("\\d+%")) } }
        val screen = activity.currentScreen as VideoEnhanceScreen
        // the compare view (set up once the result's size is read): its After side shows the cloud's result, the
        // photo at twice its size
        idleFrames { app.getString(R.string.copy_original_after) in shownTexts() && screen.stateHolder.garsaRioHelper.repairCompareEdit?.pipEffect != null }
        assertEquals(SelectedState.Right, screen.stateHolder.selectedState.value)
        val compare = screen.stateHolder.garsaRioHelper.repairCompareEdit!!
        assertEquals(18, ImageIO.read(File(compare.pipEffect!!.getClip2().path)).width)
        assertEquals(1f, compare.pipEffect!!.model.alpha)
        // Original shows the photo alone: the result's layer goes transparent
        clickText(app.getString(R.string.copy_original), screen.requireView())
        idleFrames { screen.stateHolder.selectedState.value == SelectedState.Left }
        assertEquals(0f, compare.pipEffect!!.model.alpha)
    }
}
