/*
 * Sends a white 40×40 image with a black square at 16..23, plus a mask whose white square at
 * 14..25 covers it with a two-pixel margin, through requestAiEraser to the server
 * CloudModules.start runs. Its URL, key and secret reach the code as system properties, set as
 * each test instance is built and cleared after each test.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.eliminate

import android.graphics.Bitmap
import android.graphics.Color
import com.nordadex.beautyplusvideo.BvTestRunner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

/** The AI eraser: the image and the painted mask go to the eraser service, its answer comes back as the new image. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PEEliminateStateHolderTest {

    private val standIn = CloudModules.start().also {
        System.setProperty("bv.url.eraser.image", it.baseUrl + "/v1/image_eraser")
        System.setProperty("bv.key.eraser", CloudStandIn.SIGN_KEY)
        System.setProperty("bv.secret.eraser", CloudStandIn.SIGN_SECRET)
    }

    @After
    fun clear() {
        listOf("bv.url.eraser.image", "bv.key.eraser", "bv.secret.eraser").forEach { System.clearProperty(it) }
    }

    private fun erase(): Bitmap? {
        val image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 16..23) for (y in 16..23) setPixel(x, y, Color.BLACK)
        }
        val mask = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLACK)
            for (x in 14..25) for (y in 14..25) setPixel(x, y, Color.WHITE)
        }
        return runBlocking { PEEliminateStateHolder(MainScope()).requestAiEraser(image, mask) }
    }

    @Test
    fun thePaintedObjectIsErased() {
        val result = erase()!!

        // Red above 230 accepts near-white: the erased centre and the untouched corner both come
        // back light.
        assertTrue(Color.red(result.getPixel(20, 20)) > 230)
        assertTrue(Color.red(result.getPixel(2, 2)) > 230)
    }

    @Test
    fun aRefusedRequestGivesNoImage() {
        // With the server's secret changed, the request signed with SIGN_SECRET is refused and
        // requestAiEraser returns null; finally restores the secret for the other test.
        standIn.signSecret = "another-secret"
        try {
            assertNull(erase())
        } finally {
            standIn.signSecret = CloudStandIn.SIGN_SECRET
        }
    }
}
