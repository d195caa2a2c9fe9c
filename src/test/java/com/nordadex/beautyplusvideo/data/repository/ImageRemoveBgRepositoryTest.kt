/*
 * Writes a 12x10 PNG and points RemoveBgApi at the removebg endpoint of the service from
 * CloudModules.start() through a system property. It then runs
 * ImageRemoveBgRepository.requestRemoveBg until the first Success or Failure. By then the decoded
 * photo must be on bitmapFlow, and the request must have succeeded.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.net.Uri
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import com.nordadex.beautyplusvideo.data.datasource.api.rmbg.RemoveBgApi
import com.nordadex.kmp.remove.bg.TransferState2
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudModules

/** Photo background removal: the picked photo is decoded, published, and its mask asked of the cloud. */
@RunWith(BvTestRunner::class)
class ImageRemoveBgRepositoryTest {

    private val standIn = CloudModules.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The property is cleared and the service stopped after each test, so neither carries over
        // to the next.
        System.clearProperty("bv.url.removebg.image")
        standIn.stop()
    }

    @Test
    fun pickedPhotoIsPublishedAndItsMaskComesBack() {
        System.setProperty("bv.url.removebg.image", standIn.baseUrl + "/v1.0/removebg")
        val file = File(context.cacheDir, "subject.png")
        val image = BufferedImage(12, 10, BufferedImage.TYPE_INT_RGB)
        // A blue band over columns 4 to 7 on grey.
        for (x in 0 until 12) for (y in 0 until 10) image.setRGB(x, y, if (x in 4..7) 0x2030C0 else 0x909090)
        ImageIO.write(image, "png", file)
        val repository = ImageRemoveBgRepository(context, RemoveBgApi(DebugEnvRepository(DebugEnvPreferences(context))))

        val result = runBlocking {
            // first with a predicate skips the intermediate states and stops collecting at the
            // first final one.
            repository.requestRemoveBg(this, Uri.fromFile(file)).first { it is TransferState2.Success || it is TransferState2.Failure }
        }

        // bitmapFlow holds the decoded picture at its full 12 px width.
        assertEquals(12, repository.bitmapFlow.value!!.width)
        // The state's text is the failure message, so a Failure shows its cause.
        assertTrue(result.toString(), result is TransferState2.Success)
    }
}
