/*
 * Tests ImageInpaintingRepository against the local cloud service, with GraphicsMode NATIVE so
 * Bitmap pixels are real and can be read back. upload() builds a 16×16 photo and its mask, uploads
 * both through CloudStorageRepository and returns the two download URIs. Tests then pass those
 * URIs to processInpainting for several results, or to process for one. All suspend work goes
 * through await, which runs it on the IO scope while the main looper is pumped. tearDown cancels
 * that scope and stops the service.
 */
package com.nordadex.beautyplusvideo.data.repository.inpainting

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.api.inpainting.ImageInpaintingApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.kmp.inpainting.InpaintingException
import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

/** AI replace (inpainting): the photo and its mask go up to storage, the cloud redraws the masked part. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageInpaintingRepositoryTest {

    private val standIn = CloudModules.start().apply { processingMillis = 0 }
    private val context = RuntimeEnvironment.getApplication()
    private val repository = ImageInpaintingRepository(
        context,
        CloudStorageRepository(CloudStorageApi(), S3CloudStorageApi(), CloudStoragePreferences(context)),
        ImageInpaintingApi()
    )

    /** The uploads' and requests' scope (shared upload flows never end, so not runBlocking's). */
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun tearDown() {
        scope.cancel()
        standIn.stop()
    }

    /** Runs block off the main thread while the main looper runs (the storage SDK reports there). */
    private fun <T> await(block: suspend () -> T): T {
        // isCompleted is also true for a failed job, and runBlocking { job.await() } then rethrows
        // the block's exception on the test thread.
        val job = scope.async { block() }
        val deadline = System.currentTimeMillis() + 30_000
        while (!job.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    /** A grey photo with a black square in its middle, and the mask of that square. */
    private fun upload(): Pair<String, String> = await {
        val photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        val mask = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        // Only the 4×4 block at 6..9 differs: black in the photo and white in the otherwise black
        // mask, so (8,8) lies inside it.
        for (x in 6..9) for (y in 6..9) { photo.setPixel(x, y, Color.BLACK); mask.setPixel(x, y, Color.WHITE) }
        // first() takes the flow's first emission as a pair; if either part is not Success, the
        // cast fails right here.
        val (image, maskState) = repository.upload(scope, photo, mask).first()
        (image as UploadState.Success).downloadUri.toString() to (maskState as UploadState.Success).downloadUri.toString()
    }

    private fun pixel(result: InpaintingResult, x: Int, y: Int): Int {
        val data = (result as InpaintingResult.Success).data
        // Each call decodes the PNG bytes again; a result that is not Success fails the cast.
        return BitmapFactory.decodeByteArray(data, 0, data.size).getPixel(x, y)
    }

    @Test
    fun eachRequestedResultRedrawsTheMaskedSquare() {
        val (image, mask) = upload()

        val results = await {
            // processInpainting gives one flow per requested result, here 4, and last() takes each
            // flow's final state.
            repository.processInpainting(scope, image, mask, "a red flower", 4).map { it.last() }
        }

        assertEquals(4, results.size)
        // The square was black; each result fills it from the grey around and draws it toward red.
        val reds = results.map { Color.red(pixel(it, 8, 8)) - Color.blue(pixel(it, 8, 8)) }
        // Red minus blue at (8,8) must be above 0 for the first result and strictly increase after
        // that: 10, 40, 70, 100 passes, and 10, 10 fails.
        assertTrue(reds.toString(), reds.zipWithNext().all { (a, b) -> b > a } && reds[0] > 0)
    }

    @Test
    fun singleResultEndpointFillsTheSquare() {
        val (image, mask) = upload()

        // The 16, 16 match the uploaded bitmaps' size.
        val result = await { repository.process(scope, image, mask, 16, 16, "", 1, useService = false).last() }

        assertTrue(Color.red(pixel(result, 8, 8)) > 100)
    }

    @Test
    fun refusedKeyFailsEveryResult() {
        val (image, mask) = upload()
        // The key changes only after the upload, so the upload succeeds and only the inpainting
        // requests meet the other key. Both results must be Failure with an InpaintingException.
        standIn.apiKey = "another-key"
        try {
            val results = await { repository.processInpainting(scope, image, mask, "", 2).map { it.last() } }

            assertTrue(results.toString(), results.all { (it as InpaintingResult.Failure).exception is InpaintingException })
        } finally {
            standIn.apiKey = CloudStandIn.DEFAULT_KEY
        }
    }
}
