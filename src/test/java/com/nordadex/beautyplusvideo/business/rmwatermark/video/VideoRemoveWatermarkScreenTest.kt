package com.nordadex.beautyplusvideo.business.rmwatermark.video

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.album.AlbumScreen
import com.nordadex.beautyplusvideo.business.album.AlbumScreenMediaClick
import com.nordadex.beautyplusvideo.business.album.MediaItem
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
import com.nordadex.beautyplusvideo.business.album.startAlbumScreen
import analytics.AnalyticsSource
import app.multitask.AbstractTask
import com.nordadex.beautyplusvideo.business.save.SaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkStateHolder.State
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.shownTexts
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.cloud.CloudModules

/** Remove a watermark in the started app (job 7.7): Home's way in (album -> screen), cloud stand-in, compare, Save screen. */
@RunWith(BvTestRunner::class)
class VideoRemoveWatermarkScreenTest {

    private val context = RuntimeEnvironment.getApplication()
    private val standIn = CloudModules.start().apply { processingMillis = 0 }
    private val purchaseServer = PurchaseServerStandIn().also {
        it.start()
        System.setProperty("bv.url.purchase", it.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("bv.url.purchase")
        purchaseServer.stop()
        standIn.stop()
    }

    /** A grey 9x9 frame with a white dot (the watermark); the stand-in reads a clip as one frame. MediaStore lists it as item 7. */
    private fun clip(durationMs: Long, name: String = "marked.mp4"): File {
        val image = BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 9) for (y in 0 until 9) image.setRGB(x, y, if (x == 4 && y == 4) 0xFFFFFF else 0x606060)
        val file = File(context.cacheDir, name).also { ImageIO.write(image, "png", it) }
        mapOf(MediaMetadataRetriever.METADATA_KEY_DURATION to "$durationMs", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "9",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "9").forEach { (k, v) -> ShadowMediaMetadataRetriever.addMetadata(file.path, k, v) }
        Gallery.files.clear()
        Gallery.files[7L] = file
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        return file
    }

    /** Home's way in opens the album with this screen as target; the grid's tap on [item] opens it. */
    private fun openOn(item: MediaItem = MediaItem.VideoItem(7L, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7), 1000L)): Pair<FragmentActivity, VideoRemoveWatermarkScreen> {
        val activity = launchFromLauncherIntent()
        // what Home's remove-watermark item runs once the media permission is granted: a new task id, the album with this screen as target
        AnalyticsSource.updateTaskId(AbstractTask.ID_GENERATOR.nextId())
        NavControllerImpl(activity.navController).startAlbumScreen("Remove watermark", VideoRemoveWatermarkScreen, excludeFormatArray = arrayOf("gif"))
        idleUntil { activity.currentScreen is AlbumScreen }
        AlbumScreenMediaClick(activity.currentScreen as AlbumScreen, mutableStateOf(false), mutableStateOf(false), mutableStateOf(1), mutableStateOf(emptyList()))
            .invoke(item)
        idleUntil { activity.currentScreen is VideoRemoveWatermarkScreen }
        return activity to activity.currentScreen as VideoRemoveWatermarkScreen
    }

    private val VideoRemoveWatermarkScreen.holder
        get() = viewModelStore.keys().map { viewModelStore[it] }.filterIsInstance<VideoRemoveWatermarkStateHolder>().single()

    @Test
    fun aPickedVideoIsCleanedComparedAndSavedAsAFile() {
        clip(durationMs = 1000)
        val (activity, screen) = openOn()
        val holder = screen.holder

        idleUntil(1200) { holder.selectedState.value == SelectedState.Right && holder.loadingProgressState.value == State.Idle }
        assertEquals(100, holder.doCloudProgress.value)
        assertEquals(0x606060, ImageIO.read(File(holder.newMediaPath)).getRGB(4, 4) and 0xFFFFFF)
        clickText("Compare", screen.view)
        assertEquals(SelectedState.None, holder.selectedState.value)

        clickText("Save", screen.view)
        idleUntil { activity.currentScreen is SaveScreen }
        val saved = Gallery.files.values.last()
        assertTrue(saved.path, saved.length() > 0)
    }

    @Test
    fun withTheFreeUseSpentOnlyTheNoFreeUseDialogStarts() {
        clip(durationMs = 1000)
        FreeCountManager.singleUnlockResW(FUNCTION_RM_WATERMARK_KEY, true)
        val holder = openOn().second.holder

        idleUntil { shadowOf(context).peekNextStartedActivity() != null }
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(RmWatermarkDialogActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(RmWatermarkDialogActivity::class.java, intent).setup()
        assertEquals("Your free watermark removal is used up", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(State.Idle, holder.loadingProgressState.value)
        assertEquals(0, holder.doCloudProgress.value)
    }

}

/** MediaStore as the device holds it: the picked video, and the rows that a save inserts (each written to its own file). */
class Gallery : ContentProvider() {
    companion object { val files = linkedMapOf<Long, File>() }
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT)).apply {
            files.filterKeys { args == null || "$it" == args[0] }.forEach { (id, f) -> addRow(arrayOf<Any>(id, f.path, 1000L, 9, 9)) }
        }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode))
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = files.size + 100L
        files[id] = File(context!!.cacheDir, "gallery$id").apply { createNewFile() }
        return ContentUris.withAppendedId(uri, id)
    }
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
