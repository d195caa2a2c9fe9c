/*
 * Writes a 40x20 red PNG to the cache, passes its file uri to
 * ClassificationRepository.classifyImage, collects the flow and judges the last item. The service
 * from CloudModules.start() must answer with the word list for that image. It must answer with an
 * Invalid sign failure when its signSecret no longer matches the signing side.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.api.classification.ImageClassificationApi
import com.nordadex.kmp.image.totext.ImageToTextFailure
import com.nordadex.kmp.image.totext.ImageToTextSuccess
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

/** A prompt suggested from an image (Magic Background): signed image-to-text through the stand-in. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassificationRepositoryTest {

    private val standIn = CloudModules.start()
    private val context = RuntimeEnvironment.getApplication()

    /** A red photo, wider than high. */
    private fun photo(): Uri {
        // A uniform rgb(200, 30, 30) fill, twice as wide as high.
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 30, 30)) }
        val file = File(context.cacheDir, "photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun classify() = runBlocking {
        ClassificationRepository(context, ImageClassificationApi()).classifyImage(this, photo()).toList()
    }

    @Test
    fun wordsAreReadOffTheImage() {
        val result = classify().last() as ImageToTextSuccess

        // Order matters: red, dark, landscape.
        assertEquals(listOf("red", "dark", "landscape"), result.data)
    }

    @Test
    fun badSignatureEndsInFailure() {
        // Changing the service's secret makes it reject the request signature; it is restored in
        // finally.
        standIn.signSecret = "another-secret"
        try {
            val result = classify().last() as ImageToTextFailure

            assertEquals("Invalid sign", result.exception.message)
        } finally {
            standIn.signSecret = CloudStandIn.SIGN_SECRET
        }
    }
}
