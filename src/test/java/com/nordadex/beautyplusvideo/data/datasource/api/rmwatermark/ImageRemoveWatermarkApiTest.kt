/*
 * Runs ImageRemoveWatermarkApi's request flow on PNGs stored at fresh object paths of the service
 * from CloudModules.start(), and reads the last emitted item. A marked photo must come back as
 * Success with bytes that decode to a picture without the line. An unmarked one must end as
 * Failure with WatermarkNotFoundException, and a refused key as Failure carrying the service's
 * coded message.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.kmp.remove.watermark.Failure
import com.nordadex.kmp.remove.watermark.Success
import com.nordadex.kmp.remove.watermark.WatermarkNotFoundException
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

/** Photo watermark removal as ConfigModule points it: request, poll and download through the stand-in. */
@RunWith(BvTestRunner::class)
class ImageRemoveWatermarkApiTest {

    private val standIn = CloudModules.start()

    /** A dark photo, with a thin light line drawn across it when [marked]. */
    private fun photo(marked: Boolean): ByteArray {
        val image = BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB)
        // Row 5 is the mark when marked; every other pixel is 0x303030.
        for (x in 0 until 10) for (y in 0 until 10) image.setRGB(x, y, if (marked && y == 5) 0xF0F0F0 else 0x303030)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun removeWatermark(input: ByteArray) = runBlocking {
        val url = standIn.putObject("/bv-local/RemoveWatermark/Images/${System.nanoTime()}.png", input)
        // The request flow is collected to completion in runBlocking's scope.
        ImageRemoveWatermarkApi().removeWatermark.value.request(this, url).toList()
    }

    @Test
    fun markIsWipedOut() {
        val result = removeWatermark(photo(marked = true)).last() as Success

        val image = ImageIO.read(ByteArrayInputStream(result.data))
        // (4,5) lies on the mark row, and its blue byte must drop from 0xF0 to the background's
        // 0x30.
        assertEquals(0x30, image.getRGB(4, 5) and 0xff)
    }

    @Test
    fun photoWithoutMarkEndsInNotFound() {
        val result = removeWatermark(photo(marked = false)).last() as Failure

        // An unmarked photo is not a Success with unchanged bytes; it must end as Failure with
        // this exception type.
        assertTrue(result.exception is WatermarkNotFoundException)
    }

    @Test
    fun refusedRequestEndsInFailure() {
        standIn.apiKey = "another-key"
        try {
            val result = removeWatermark(photo(marked = true)).last() as Failure

            // This message carries a numeric code in front, unlike the enhance API's failure text.
            assertEquals("10001: Invalid api key or secret", result.exception.message)
        } finally {
            // Put back even if the cast or the assertion fails.
            standIn.apiKey = CloudStandIn.DEFAULT_KEY
        }
    }
}
