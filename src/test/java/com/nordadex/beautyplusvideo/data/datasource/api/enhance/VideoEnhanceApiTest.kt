/*
 * Runs VideoEnhanceApi.enhance on a single PNG frame stored on the service from
 * CloudModules.start(), collecting every EnhanceState. Each test instance deletes video_out.png
 * first, so a readable result there was written by this run. Null options give plain enhancement.
 * AiRepairClient.AiRepairParams selects repair stages, and the output frame's size and brightness
 * show what ran.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.EnhanceState
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.repair.AiRepairClient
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

/**
 * Video enhance and AI repair as EnhanceRunner sees them (EnhanceState), through the stand-in. The
 * stand-in works on single frames, so the uploaded "video" here is one frame.
 */
@RunWith(BvTestRunner::class)
class VideoEnhanceApiTest {

    private val standIn = CloudModules.start()
    private val out = File(RuntimeEnvironment.getApplication().cacheDir, "video_out.png").apply { delete() }

    private fun frame(): ByteArray {
        val image = BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB)
        // A uniform 0x404040 frame, so any brighter pixel in the result was changed by the
        // service.
        for (x in 0 until 6) for (y in 0 until 4) image.setRGB(x, y, 0x404040)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun enhance(input: ByteArray, options: EnhanceParams?) = runBlocking {
        val url = standIn.putObject("/bv-local/Enhance/Videos/${System.nanoTime()}.png", input)
        // The frame is stored under a Videos path with a nanoTime suffix, and its URL goes to the
        // video API with HD and the given options.
        VideoEnhanceApi().enhance(this, url, EnhanceType.HD, options, out.path).toList()
    }

    @Test
    fun videoIsEnhancedIntoTheDownloadPath() {
        val states = enhance(frame(), null)

        // Unlike the image test, the video flow must open with PollStart.
        assertTrue(states.first() is EnhanceState.PollStart)
        assertTrue(states.last() is EnhanceState.Success)
        // 6 px wide in, 12 out.
        assertEquals(12, ImageIO.read(out).width)
    }

    @Test
    fun aiRepairRunsTheStagesItAsksFor() {
        // low light and HD: brighter and twice the size
        val states = enhance(frame(), AiRepairClient.AiRepairParams(1, 0, 0, 1, 0, 0, 0))

        assertTrue(states.last() is EnhanceState.Success)
        val result = ImageIO.read(out)
        assertEquals(12, result.width)
        // The blue byte at (5,3) must exceed the input's uniform 0x40.
        assertTrue((result.getRGB(5, 3) and 0xff) > 0x40)
    }

    @Test
    fun failedPollEndsInFailure() {
        // Sixteen zero bytes are not an image; with these repair options the job must still end in
        // a Failure whose message starts with Processing failed.
        val states = enhance(ByteArray(16), AiRepairClient.AiRepairParams(0, 1, 0, 0, 0, 0, 0))

        assertTrue((states.last() as EnhanceState.Failure).exception.message!!.startsWith("Processing failed"))
    }
}
