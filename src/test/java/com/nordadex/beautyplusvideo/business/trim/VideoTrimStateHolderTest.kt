/*
 * Registers a video's duration and frames with ShadowMediaMetadataRetriever, selects it in
 * AlbumRepository and gives VideoTrimStateHolder a track size, then waits for previewList to hold
 * one frame per slot. The second test calls generateVideoThumbnails again. It checks that the
 * first frame objects leave the list at once and that an equal number of new ones arrive.
 */
package com.nordadex.beautyplusvideo.business.trim

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.ui.unit.IntSize
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** Trim before enhance (job 5.4): the picked video's strip gets one frame per track-height slot. */
@RunWith(BvTestRunner::class)
class VideoTrimStateHolderTest {

    @Test
    fun pickedVideoFillsTheTrackWithFrames() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }
        // The retriever reads nothing from the 8-byte file. The 4000 ms duration it reports comes
        // from this registration, keyed by the file path.
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        // a 300x100 track holds four 100-wide slots: 0, 1333, 2666 and 4000 ms
        for (ms in listOf(0L, 1333L, 2666L, 4000L)) {
            // Frame times are registered in microseconds, hence ms * 1000, at the four slot times
            // the comment above lists.
            ShadowMediaMetadataRetriever.addFrame(file.path, ms * 1000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        }
        val album = AlbumRepository(context, MediaProvider(context), BooleanPreferences(context))
        val holder = VideoTrimStateHolder(album)

        // The video's last argument is its 4000 ms length, matching the registered duration.
        album.mutableSelectedMedia.value = MediaItem.Video(1L, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, 8, 64, 48, 4000)
        holder.updateTrackSize(IntSize(300, 100))

        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, running main-looper work and sleeping while frames load. The
        // assert then reports a timeout as a wrong count.
        while (holder.previewList.value.size < 4 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(4, holder.previewList.value.size)
    }

    @Test
    fun retryGeneratesTheFramesAgain() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "retry.mp4").apply { writeBytes(ByteArray(8)) }
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        for (ms in listOf(0L, 1000L)) {
            ShadowMediaMetadataRetriever.addFrame(file.path, ms * 1000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        }
        val album = AlbumRepository(context, MediaProvider(context), BooleanPreferences(context))
        val holder = VideoTrimStateHolder(album)
        album.mutableSelectedMedia.value = MediaItem.Video(2L, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, 8, 64, 48, 1000)
        // a 100x100 track holds two slots (0 and 1000 ms)
        holder.updateTrackSize(IntSize(100, 100))
        idleUntil { holder.previewList.value.size == 2 }
        val first = holder.previewList.value
        // Compared by identity, so new bitmaps that look the same as the old ones still count as
        // new.
        val noOldFrames = { holder.previewList.value.none { frame -> first.any { it === frame } } }

        // the old frames leave the strip at once; the new ones come in from IO as they load
        holder.generateVideoThumbnails(1000)
        // Checked immediately, before any idling.
        assertTrue(noOldFrames())
        idleUntil { holder.previewList.value.size == 2 && noOldFrames() }
    }
}
