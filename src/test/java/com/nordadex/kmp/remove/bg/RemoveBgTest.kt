/*
 * Builds a RemoveBg client pointed at the local removebg endpoint and collects the whole
 * TransferState2 flow from one request for a full-size alpha mask. A good key gives a flow that
 * starts Idle and ends in Success with a PNG mask, while the key revoked ends in Failure whose
 * message mentions 403.
 */
package com.nordadex.kmp.remove.bg

import com.nordadex.beautyplusvideo.BvTestRunner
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

/** Photo background removal: one multipart request, the mask comes back in the answer. */
@RunWith(BvTestRunner::class)
class RemoveBgTest {

    private val standIn = CloudModules.start()

    /** A grey photo with a blue square in the middle. */
    private fun photo(): ByteArray {
        val image = BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB)
        // Grey 0x909090 everywhere except the blue 4×4 square at 4..7, so (5, 5) is inside it and
        // (0, 0) outside.
        for (x in 0 until 12) for (y in 0 until 12) image.setRGB(x, y, if (x in 4..7 && y in 4..7) 0x2030C0 else 0x909090)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun removeBg(key: String) = runBlocking {
        val client = RemoveBg.Builder().apply {
            apiKey = key
            requestUrl = standIn.baseUrl + "/v1.0/removebg"
        }.build()
        // The runBlocking scope is passed to request, and toList only returns once the flow
        // completes.
        RemoveBg.request(client, this, photo(), RemoveBgSize.FULL, RemoveBgChannels.ALPHA).toList()
    }

    @Test
    fun maskKeepsTheSubjectAndDropsTheBackground() {
        val states = removeBg(CloudStandIn.DEFAULT_KEY)

        assertTrue(states.first() is TransferState2.Idle)
        val mask = ImageIO.read(ByteArrayInputStream((states.last() as TransferState2.Success).data))
        // and 0xff keeps the lowest byte of the ARGB value, the blue channel: 0 for background,
        // 255 for the subject.
        assertEquals(0, mask.getRGB(0, 0) and 0xff)
        assertEquals(255, mask.getRGB(5, 5) and 0xff)
    }

    @Test
    fun refusedKeyEndsInFailure() {
        val states = removeBg("revoked")

        assertTrue((states.last() as TransferState2.Failure).exception.message!!.contains("403"))
    }
}
