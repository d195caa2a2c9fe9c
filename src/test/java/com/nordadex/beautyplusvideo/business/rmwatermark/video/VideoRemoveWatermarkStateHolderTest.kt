/*
 * Checks VideoRemoveWatermarkStateHolder against the cloud module, with a real
 * RemoveWatermarkRepository registered in Koin. Each test selects a clip or photo in the shared
 * AlbumRepository and calls removeWatermark. It waits until loadingProgressState is Success or
 * Failure, then checks the result file, the tip, the progress or the activity started. Koin, the
 * network capability and analytics are all set in init before the holder is built. tearDown
 * cancels the holder's loading and timer before the Koin module is removed.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import analytics.AnalyticsPlugin
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkStateHolder.State
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.ImageRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.VideoRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.rmwatermark.RemoveWatermarkRepository
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.konnect.logger.Logger
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.cloud.CloudModules

/** Remove a watermark from a picked video (job 7.7): upload, cloud removal, the result in a cache file to compare. */
@RunWith(BvTestRunner::class)
class VideoRemoveWatermarkStateHolderTest {

    /**
     * processingMillis is 0 here; the timeout test raises stallMillis instead.
     */
    private val standIn = CloudModules.start().apply { processingMillis = 0 }
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The same AlbumRepository is given to the repository, so the selection pick writes is on the
     * instance it was built with.
     */
    private val album = AlbumRepository(context, MediaProvider(context), BooleanPreferences(context))
    private val repository = RemoveWatermarkRepository(
        album, VideoRemoveWatermarkApi(), ImageRemoveWatermarkApi(),
        CloudStorageRepository(CloudStorageApi(), S3CloudStorageApi(), CloudStoragePreferences(context))
    )
    private val koinModule = module { single { repository } }
    /**
     * Evaluated at construction: true only when no Koin is running, so tearDown stops only a Koin
     * this class started and otherwise just unloads its module.
     */
    private val ownKoin = GlobalContext.getOrNull() == null
    private val editing = EditingRepository()
    private val holder: VideoRemoveWatermarkStateHolder

    init {
        if (ownKoin) startKoin { modules(koinModule) } else GlobalContext.get().loadModules(listOf(koinModule))
        // Every test starts online; the offline test turns internet off after picking.
        online(true)
        // Adds an initialized AnalyticsPlugin under its class key, replacing any plugin already
        // stored there.
        App.modules = App.modules + (AnalyticsPlugin::class.java to AnalyticsPlugin(emptyList(), Logger.DEFAULT, true).apply { onInitialize(context) })
        // Built last, after the module, the network and the analytics are in place.
        holder = VideoRemoveWatermarkStateHolder(editing)
    }

    @After
    fun tearDown() {
        // Stops the loading and the timer first, while the repository is still registered.
        holder.cancelRmWatermarkLoading()
        holder.timer.cancel()
        if (ownKoin) stopKoin() else GlobalContext.get().unloadModules(listOf(koinModule))
        standIn.stop()
    }

    /**
     * With false the capabilities have no INTERNET, and a network stays active.
     */
    private fun online(internet: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** A grey frame, with a white dot (the watermark) at (4, 4) if [marked]; the stand-in reads a clip as one frame. */
    private fun clip(marked: Boolean): File {
        val image = BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 9) for (y in 0 until 9) image.setRGB(x, y, if (marked && x == 4 && y == 4) 0xFFFFFF else 0x606060)
        // The file name holds the flag, so marked and unmarked frames never share a file.
        return File(context.cacheDir, "clip$marked.png").also { ImageIO.write(image, "png", it) }
    }

    private fun pick(file: File) {
        // Id 1, 9 by 9, with the file's current length as its size.
        album.mutableSelectedMedia.value =
            MediaItem.Video(1, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, file.length(), 9, 9, 1000)
    }

    private fun removeUntilEnd(type: MediaType = MediaType.VIDEO): State {
        holder.removeWatermark(type)
        // Waits only for the two end states; the value returned is read after the wait, for the
        // caller to assert.
        idleUntil(1200) { holder.loadingProgressState.value.let { it == State.Success || it == State.Failure } }
        return holder.loadingProgressState.value
    }

    @Test
    fun theWatermarkIsRemovedAndTheResultExported() {
        pick(clip(marked = true))

        assertEquals(State.Success, removeUntilEnd())
        // getRGB also gives alpha, so masking with 0xFFFFFF compares only RGB: grey at (4, 4),
        // where the white mark was, means it was removed.
        assertEquals(0x606060, ImageIO.read(File(holder.newMediaPath)).getRGB(4, 4) and 0xFFFFFF)

        // Export runs asynchronously, so the event is awaited before saveData is read.
        holder.export()
        idleUntil { holder.exportedEvent.value == true }
        assertEquals(com.nordadex.beautyplusvideo.garsario.MediaType.VIDEO, editing.saveData.type)
    }

    @Test
    fun aFinishedRunSpendsTheFreeUseAndTheNextOnlyStartsTheDialog() {
        pick(clip(marked = true))
        assertEquals(State.Success, removeUntilEnd())
        // Progress and state are reset to Idle and 0, so the asserts below show the second call
        // left them unchanged.
        holder.timer.cancel() // the first run's progress ticks no more
        holder.loadingProgressState.value = State.Idle
        holder._doCloudProgress.value = 0

        holder.removeWatermark(MediaType.VIDEO)
        // The second call's only visible effect is a started RmWatermarkDialogActivity.
        idleUntil { shadowOf(context).peekNextStartedActivity() != null }
        assertEquals(RmWatermarkDialogActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
        assertEquals(State.Idle, holder.loadingProgressState.value)
        assertEquals(0, holder.doCloudProgress.value)
    }

    @Test
    fun theTrimmedClipIsSentInsteadOfThePickedVideo() {
        // gone.mp4 is never written; the run can succeed only if it uses clipFilePath, which names
        // the marked frame.
        pick(File(context.cacheDir, "gone.mp4"))
        holder.clipFilePath = clip(marked = true).path

        assertEquals(State.Success, removeUntilEnd())
    }

    @Test
    fun aPhotoWithoutWatermarkEndsWithTheUnsupportedTip() {
        val photo = clip(marked = false)
        album.mutableSelectedMedia.value =
            MediaItem.Image(1, 0, null, photo.path, Uri.fromFile(photo), 0, 0, 0, photo.length(), 9, 9)

        assertEquals(State.Failure, removeUntilEnd(MediaType.IMAGE))
        idleUntil { holder.showTips.value != null } // the tip follows the state, from the collector's thread
        assertEquals(R.string.copy_remove_watermark_unsupported, holder.showTips.value)
        // After the unsupported tip, the holder also sets isForceEnd to true.
        idleUntil { holder.isForceEnd.value == true }
    }

    @Test
    fun offlineFailsWithoutAnUpload() {
        pick(clip(marked = true))
        // Offline after the pick, so the run fails before any progress: doCloudProgress stays 0.
        online(false)

        assertEquals(State.Failure, removeUntilEnd())
        assertEquals(0, holder.doCloudProgress.value)
    }

    @Test
    fun aServiceSilentPastTheTimeoutFailsWithTheFailedTip() {
        pick(clip(marked = true))
        standIn.stallMillis = 6_000 // HttpModule gives a request 5 s

        assertEquals(State.Failure, removeUntilEnd())
        idleUntil { holder.showTips.value != null }
        assertEquals(R.string.copy_remove_watermark_failed, holder.showTips.value)
    }

    @Test
    fun aFailedPollFailsWithTheFailedTip() {
        // not a frame the service can read: its job fails, and the poll says so
        val broken = File(context.cacheDir, "broken.mp4").apply { writeBytes(ByteArray(32) { it.toByte() }) }
        pick(broken)

        assertEquals(State.Failure, removeUntilEnd())
        idleUntil { holder.showTips.value != null }
        assertEquals(R.string.copy_remove_watermark_failed, holder.showTips.value)
    }

    @Test
    fun theTrimPreviewLoopsFromTheTrimEndToItsStart() {
        val listener = WatermarkGarsaRioListener(holder)
        // Marks the trim sheet as showing before the timeline updates arrive.
        holder._isVideoTrimShowing.value = true
        holder.moveTrimRange(1000, 5000)

        // With the range set to 1000..5000, a position of 3000 lies inside it and is kept as it
        // is.
        listener.onTimelineUpdate(3000, 0, 9000, 9000)
        assertEquals(3000, holder.videoCurrPos.value)
        // Reaching the trim end at 5000 moves the position back to the start, 1000.
        listener.onTimelineUpdate(5000, 0, 9000, 9000)
        assertEquals(1000, holder.videoCurrPos.value)
    }
}
