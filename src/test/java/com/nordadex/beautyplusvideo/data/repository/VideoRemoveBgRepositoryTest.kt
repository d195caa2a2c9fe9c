/*
 * Runs VideoRemoveBgRepository end to end against the local cloud service that
 * CloudModules.start() brings up for each test instance. Each test writes a 10×10 PNG to the cache
 * directory and starts removeBg on an IO scope. It then polls the returned state, pumping the main
 * looper, until the state is Success or Failure. One test reads the alpha of the returned image,
 * and the other changes the service's key and expects a CloudException. tearDown cancels the scope
 * and stops the service, so no upload outlives its test.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import com.nordadex.beautyplusvideo.data.datasource.api.rmbg.RemoveBgApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.kmp.networking.request.CloudException
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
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
import standin.cloud.CloudStandIn

/** Video cutout: the clip goes up to storage and its keyed-out frames come back (the stand-in reads a frame). */
@RunWith(BvTestRunner::class)
class VideoRemoveBgRepositoryTest {

    private val standIn = CloudModules.start().apply { processingMillis = 0 }
    private val context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun tearDown() {
        scope.cancel()
        standIn.stop()
    }

    /** A grey frame with a red square in the middle. */
    private fun clip(): Uri {
        val image = BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB)
        // Pixels with both x and y in 3..6 form a 4×4 red block and all others are grey, so (5,5)
        // is inside the square and (0,0) is background, as the assertions below assume.
        for (x in 0 until 10) for (y in 0 until 10) image.setRGB(x, y, if (x in 3..6 && y in 3..6) 0xD02020 else 0x808080)
        return Uri.fromFile(File(context.cacheDir, "clip.png").also { ImageIO.write(image, "png", it) })
    }

    private fun removeBg(): NetworkResult {
        val repository = VideoRemoveBgRepository(
            context,
            RemoveBgApi(DebugEnvRepository(DebugEnvPreferences(context))),
            CloudStorageRepository(CloudStorageApi(), S3CloudStorageApi(), CloudStoragePreferences(context)),
            AlbumRepository(context, MediaProvider(context), BooleanPreferences(context))
        )
        val state = repository.removeBg(scope, clip())
        val deadline = System.currentTimeMillis() + 30_000
        // The loop ends only on a terminal state, and the deadline check comes first, so a stalled
        // run fails with its last state in the message instead of hanging. idleMainLooper runs
        // callbacks posted to the main thread, which would not otherwise run while this thread
        // polls.
        while (state.value !is NetworkResult.Success && state.value !is NetworkResult.Failure) {
            check(System.currentTimeMillis() < deadline) { "timed out at ${state.value}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return state.value
    }

    @Test
    fun backgroundIsKeyedOut() {
        val result = removeBg() as NetworkResult.Success

        val cutout = ImageIO.read(ByteArrayInputStream(result.data))
        // ushr 24 keeps the alpha byte of the ARGB value: 0 at the corner means the grey
        // background became transparent, and 255 at (5,5) means the red square stayed opaque.
        assertEquals(0, cutout.getRGB(0, 0) ushr 24)
        assertEquals(255, cutout.getRGB(5, 5) ushr 24)
    }

    @Test
    fun refusedKeyEndsInFailure() {
        // With the service expecting a different key the request is refused; the finally puts
        // DEFAULT_KEY back even when the cast or assertion throws.
        standIn.apiKey = "revoked"
        try {
            val result = removeBg()

            assertTrue(result.toString(), (result as NetworkResult.Failure).exception is CloudException)
        } finally {
            standIn.apiKey = CloudStandIn.DEFAULT_KEY
        }
    }
}
