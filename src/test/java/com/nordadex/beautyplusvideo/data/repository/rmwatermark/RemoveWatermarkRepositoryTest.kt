/*
 * Tests RemoveWatermarkRepository end to end against the local cloud service: a picked file is
 * uploaded, cleaned by the image or video removal API and downloaded. photo() writes a 9×9 grey
 * PNG, with a white dot at (4,4) when marked. remove() starts removeWatermark on an IO scope and
 * polls its state to Success or Failure while pumping the main looper. The tests cover a removed
 * dot, a photo with no watermark, a file deleted before upload and the video path. tearDown
 * cancels the scope and stops the service.
 */
package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.ImageRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.VideoRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.kmp.remove.watermark.WatermarkNotFoundException
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.cloud.CloudModules

/** Remove a watermark from a picked photo: upload, cloud removal, download, the upload deleted after. */
@RunWith(BvTestRunner::class)
class RemoveWatermarkRepositoryTest {

    private val standIn = CloudModules.start().apply { processingMillis = 0 }
    private val context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * JUnit builds a new test instance, and so a new repository, for each test method.
     */
    private val repository = RemoveWatermarkRepository(
        AlbumRepository(context, MediaProvider(context), BooleanPreferences(context)),
        VideoRemoveWatermarkApi(),
        ImageRemoveWatermarkApi(),
        CloudStorageRepository(CloudStorageApi(), S3CloudStorageApi(), CloudStoragePreferences(context))
    )

    @After
    fun tearDown() {
        scope.cancel()
        standIn.stop()
    }

    /** A grey photo, with a white dot (the watermark) at (4, 4) if [marked]. */
    private fun photo(marked: Boolean): Uri {
        val image = BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 9) for (y in 0 until 9) image.setRGB(x, y, if (marked && x == 4 && y == 4) 0xFFFFFF else 0x606060)
        // The file name holds the flag (marktrue.png or markfalse.png), so marked and unmarked
        // photos never overwrite each other.
        val file = File(context.cacheDir, "mark$marked.png").also { ImageIO.write(image, "png", it) }
        return Uri.fromFile(file)
    }

    /** Runs the removal, with the main looper running (the storage SDK reports there), to its end. */
    private fun remove(uri: Uri, type: MediaType = MediaType.IMAGE): RemoveWatermarkState {
        val state = repository.removeWatermark(scope, type, uri)
        val deadline = System.currentTimeMillis() + 30_000
        // The same bounded poll as elsewhere: 30 000 ms, with the main looper pumped every 10 ms.
        while (state.value !is RemoveWatermarkState.Success && state.value !is RemoveWatermarkState.Failure) {
            check(System.currentTimeMillis() < deadline) { "timed out at ${state.value}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return state.value
    }

    @Test
    fun watermarkDotIsRemoved() {
        val result = remove(photo(marked = true)) as RemoveWatermarkState.Success

        val image = ImageIO.read(ByteArrayInputStream(result.data))
        // and 0xFFFFFF drops the alpha byte, so only RGB is compared: the dot must now match the
        // 0x606060 background.
        assertEquals(0x606060, image.getRGB(4, 4) and 0xFFFFFF)
    }

    @Test
    fun photoWithoutWatermarkFails() {
        val result = remove(photo(marked = false))

        // An all-grey photo ends in Failure carrying a WatermarkNotFoundException.
        assertTrue(result.toString(), (result as RemoveWatermarkState.Failure).exception is WatermarkNotFoundException)
    }

    @Test
    fun photoGoneBeforeUploadFailsWithItsCause() {
        // The picked file is removed before the upload opens it.
        val uri = photo(marked = true).also { File(it.path!!).delete() }

        val result = remove(uri)

        // The check is on the Failure's own exception, so it must be the FileNotFoundException
        // itself, not a wrapper around it.
        assertTrue(result.toString(), (result as RemoveWatermarkState.Failure).exception is FileNotFoundException)
    }

    @Test
    fun videoGoesThroughTheVideoService() {
        // The stand-in reads the clip as one frame.
        val result = remove(photo(marked = true), MediaType.VIDEO) as RemoveWatermarkState.Success

        assertEquals(0x606060, ImageIO.read(ByteArrayInputStream(result.data)).getRGB(4, 4) and 0xFFFFFF)
    }
}
