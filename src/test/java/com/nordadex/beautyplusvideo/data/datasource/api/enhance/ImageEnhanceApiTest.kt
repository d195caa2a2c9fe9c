/*
 * Drives ImageEnhanceApi and ImageEnhanceRepository against the cloud service returned by
 * CloudModules.start(). Each enhance call first stores the input under a fresh object path, then
 * collects the whole EnhanceState flow for that URL. Tests check whether a PollStart appeared,
 * whether the last state is Success or Failure, and what was written to the download file. Service
 * behaviour is switched per test through apiKey and stallMillis and restored in finally blocks.
 * One test runs the repository's upload instead and records every Progress percentage written to
 * its state flow.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.ImageEnhanceRepository
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.multitasking.TaskResult
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.async
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.EnhanceState
import io.ktor.client.plugins.HttpRequestTimeoutException
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

/** Image enhance as ConfigModule's settings point it: request, poll and download through the stand-in. */
@RunWith(BvTestRunner::class)
class ImageEnhanceApiTest {

    /**
     * A new service handle for each test instance; single tests change its apiKey or stallMillis
     * and must put them back.
     */
    private val standIn = CloudModules.start()

    /** An 8x6 photo: left half dark, right half light. */
    private fun photo(): ByteArray {
        val image = BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB)
        // Columns 0 to 3 are dark and 4 to 7 light, giving one vertical edge for the sharpening
        // check.
        for (x in 0 until 8) for (y in 0 until 6) image.setRGB(x, y, if (x < 4) 0x202020 else 0xE0E0E0)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /**
     * Blocks until the flow completes and returns every state in order; out may be null when a
     * test reads only the states.
     */
    private fun enhance(input: ByteArray, out: File?) = runBlocking {
        // The nanoTime suffix gives each call its own object path, so one upload is never read in
        // place of another.
        val url = standIn.putObject("/bv-local/Enhance/Images/${System.nanoTime()}.png", input)
        ImageEnhanceApi().enhance(this, url, EnhanceType.HD, null, out?.path).toList()
    }

    @Test
    fun photoComesBackEnhancedIntoTheDownloadPath() {
        // Deleted first, so a Success can only come with a file written by this run.
        val out = File(RuntimeEnvironment.getApplication().cacheDir, "enhanced.png").apply { delete() }

        val states = enhance(photo(), out)

        assertTrue(states.any { it is EnhanceState.PollStart })
        assertTrue(states.last() is EnhanceState.Success)
        val result = ImageIO.read(out)
        // The 8x6 input comes back at 16x12, twice each side.
        assertEquals(16, result.width)
        assertEquals(12, result.height)
        // the edge between the halves is sharpened: it overshoots below the darkest input
        assertTrue((0 until 16).minOf { result.getRGB(it, 6) and 0xff } < 0x20)
    }

    @Test
    fun anEnhanceAgainReplacesTheEarlierDownload() {
        // Pre-filled with the 8x6 photo, so a file is already there; reading 16x12 afterwards
        // proves it was replaced.
        val out = File(RuntimeEnvironment.getApplication().cacheDir, "enhanced.png").apply { writeBytes(photo()) }

        val states = enhance(photo(), out)

        assertTrue(states.last() is EnhanceState.Success)
        val result = ImageIO.read(out)
        assertEquals(16, result.width)
        assertEquals(12, result.height)
    }

    @Test
    fun refusedRequestFailsWithoutPolling() {
        // A key the service does not accept; the flow must end with the service's message and
        // without any PollStart.
        standIn.apiKey = "another-key"
        try {
            val states = enhance(photo(), null)

            assertTrue(states.none { it is EnhanceState.PollStart })
            assertEquals("Invalid api key or secret", (states.last() as EnhanceState.Failure).exception.message)
        } finally {
            // Restored even when an assertion throws.
            standIn.apiKey = CloudStandIn.DEFAULT_KEY
        }
    }

    @Test
    fun serviceThatDoesNotAnswerInTimeEndsInFailure() {
        // HttpModule gives each request 5 s, and 5 s of silence on its socket: whichever runs out first
        standIn.stallMillis = 6_000
        try {
            val states = enhance(photo(), null)

            val exception = (states.last() as EnhanceState.Failure).exception
            // Either timeout type is accepted, since either limit may run out first; the
            // exception's text becomes the assertion message.
            assertTrue("$exception", exception is HttpRequestTimeoutException || exception is java.net.SocketTimeoutException)
        } finally {
            standIn.stallMillis = 0
        }
    }

    @Test
    fun aPhotosUploadCountsFrom1To34AsItsBytesGo() {
        val app = RuntimeEnvironment.getApplication()
        // the storage PUT reports its bytes a MiB at a time: 4.5 MB (one PUT, under the 5 MiB of a multipart upload)
        // goes in five steps
        val file = File(app.cacheDir, "upload.bin").apply { writeBytes(kotlin.random.Random(61).nextBytes(4_500_000)) }
        // The 4,500,000-byte file splits into four whole MiB of 1,048,576 bytes plus a last
        // 305,696 bytes, the five steps described above.
        val storage = CloudStorageRepository(CloudStorageApi(), S3CloudStorageApi(), CloudStoragePreferences(app))
        val repository = ImageEnhanceRepository(app, AlbumRepository(app, MediaProvider(app), BooleanPreferences(app)), storage, ImageEnhanceApi())
        // every percentage written, none lost to a reader's pace
        val percentages = CopyOnWriteArrayList<Int>()
        val state = MutableStateFlow<TaskResult>(TaskResult.Pending())
        // Delegates everything to state but intercepts the value setter, so each Progress written
        // through value is appended before a collector could miss it; writes that do not go
        // through value are not recorded.
        val recorded = object : MutableStateFlow<TaskResult> by state {
            override var value: TaskResult
                get() = state.value
                set(it) { (it as? TaskResult.Progress)?.let { p -> percentages += p.progress }; state.value = it }
        }
        val scope = CoroutineScope(Dispatchers.IO)
        // The upload runs in its own IO scope so idleUntil can keep polling on the test thread.
        val upload = scope.async { repository.uploadVideo(scope, Uri.fromFile(file), recorded) }
        try {
            // the last step's 34 is written last
            idleUntil { upload.isCompleted && 34 in percentages }
        } finally {
            // Cancels whatever the scope still runs, whether idleUntil succeeded or threw.
            scope.cancel()
        }
        // upload has completed by this point, so await returns its result at once.
        val result = runBlocking { upload.await() }
        assertTrue("$result", result is UploadState.Success)
        // The first percentage must lie in 1..33 and the list must never decrease; for example 7,
        // 14, 20, 27, 34 would pass.
        assertTrue("$percentages", percentages.first() in 1..33 && percentages == percentages.sorted())
    }

    @Test
    fun failedPollEndsInFailure() {
        // The input is 32 bytes counting up from 0, not an encoded image, and the job must end in
        // a Failure whose message starts with Processing failed.
        val states = enhance(ByteArray(32) { it.toByte() }, null)

        assertTrue((states.last() as EnhanceState.Failure).exception.message!!.startsWith("Processing failed"))
    }
}
