/*
 * Stores a file on the local server with putObject, hands its URL to the RemoveVideoBg request
 * client and collects every state of the resulting flow. A red-square frame ends in Success with a
 * mask, the key revoked fails before any PollingState, a 64-byte clip.mp4 fails with a Processing
 * failed message, and a 60 s processing time with only two tries gives two PollingState values and
 * a Failure whose message is Processing. processingMillis is changed inside try and restored to
 * 300 in finally so other tests see the usual timing.
 */
package com.nordadex.kmp.remove.bg

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.kmp.networking.request.CloudException
import com.nordadex.kmp.networking.request.Failure
import com.nordadex.kmp.networking.request.PollingState
import com.nordadex.kmp.networking.request.Success
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

@RunWith(BvTestRunner::class)
class RemoveVideoBgTest {

    private val standIn = CloudModules.start()

    private fun client(key: String = CloudStandIn.DEFAULT_KEY) = RemoveVideoBg.Builder().apply {
        apiKey = key
        secret = CloudStandIn.DEFAULT_SECRET
        requestUrl = standIn.baseUrl + "/v1/mtvsod_async"
        pollingUrl = standIn.baseUrl + "/v1/query"
    }.build()

    /** A grey frame with a red square in the middle. */
    private fun frame(): ByteArray {
        val image = BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 10) for (y in 0 until 10) image.setRGB(x, y, if (x in 3..6 && y in 3..6) 0xD02020 else 0x808080)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun run(url: String, key: String = CloudStandIn.DEFAULT_KEY, times: Int = 50) = runBlocking {
        // times bounds the polls: with times = 2 the slow test sees exactly two PollingState
        // values before failing.
        client(key).requestClient.requestAsFlow(this, url, RemoveVideoBg.CustomParams(), 100L, times).toList()
    }

    @Test
    fun backgroundIsKeyedOutOfTheUploadedFrame() {
        val states = run(standIn.putObject("/bv-local/RemoveBg/Videos/frame.png", frame()))

        val mask = ImageIO.read(ByteArrayInputStream((states.last() as Success).data))
        // ushr 24 reads the alpha byte as 0..255; an opaque pixel, 0xFF in the top byte, gives
        // 255, where shr would give -1.
        assertEquals(0, mask.getRGB(0, 0) ushr 24)
        assertEquals(255, mask.getRGB(5, 5) ushr 24)
    }

    @Test
    fun serverErrorFailsBeforePolling() {
        val states = run(standIn.putObject("/bv-local/RemoveBg/Videos/a.png", frame()), key = "revoked")

        // No PollingState at all shows the refusal ends the flow before polling starts.
        assertTrue(states.none { it is PollingState })
        assertTrue((states.last() as Failure).exception is CloudException)
    }

    @Test
    fun failedPollEndsInFailure() {
        val states = run(standIn.putObject("/bv-local/RemoveBg/Videos/clip.mp4", ByteArray(64) { it.toByte() }))

        assertTrue((states.last() as Failure).exception.message!!.startsWith("Processing failed"))
    }

    @Test
    fun pollingOutOfTriesEndsInFailure() {
        standIn.processingMillis = 60_000L
        try {
            val states = run(standIn.putObject("/bv-local/RemoveBg/Videos/slow.png", frame()), times = 2)

            assertEquals(2, states.count { it is PollingState })
            assertEquals("Processing", (states.last() as Failure).exception.message)
        } finally {
            standIn.processingMillis = 300L
        }
    }
}
