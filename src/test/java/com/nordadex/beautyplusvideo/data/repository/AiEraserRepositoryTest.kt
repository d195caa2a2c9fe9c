/*
 * Sends a drawn 30x30 street photo through AiEraserRepository.requestAiPassBy to the passer-by
 * endpoint of the service from CloudModules.start(). The endpoint, key and secret come from system
 * properties set when the test instance is built and removed after each test. Three outcomes are
 * pinned: two result bitmaps when a figure is present, an empty list when none is, and null when
 * the signature is refused.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.graphics.Bitmap
import android.graphics.Color
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.api.eraser.AiEraserApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

/** Erase passers-by: the photo goes to the passer-by eraser, two erased versions come back (classic, traceless). */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiEraserRepositoryTest {

    /**
     * The properties are set at construction, before any repository is built, and cleared again in
     * clear().
     */
    private val standIn = CloudModules.start().also {
        System.setProperty("bv.url.eraser.passby", it.baseUrl + "/v1/passerby_eraser")
        System.setProperty("bv.key.eraser", CloudStandIn.SIGN_KEY)
        System.setProperty("bv.secret.eraser", CloudStandIn.SIGN_SECRET)
    }

    @After
    fun clear() {
        listOf("bv.url.eraser.passby", "bv.key.eraser", "bv.secret.eraser").forEach { System.clearProperty(it) }
        standIn.stop()
    }

    /** A light street, with a dark figure standing in it if [withPerson]. */
    private fun passBy(withPerson: Boolean): List<Bitmap>? {
        val photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(200, 200, 200))
            // The figure covers columns 12 to 15 and rows 8 to 22 in a dark tone on a street of
            // grey 200.
            if (withPerson) for (x in 12..15) for (y in 8..22) setPixel(x, y, Color.rgb(40, 30, 30))
        }
        return runBlocking { AiEraserRepository(RuntimeEnvironment.getApplication(), AiEraserApi()).requestAiPassBy(this, photo) }
    }

    @Test
    fun personIsErasedBothWays() {
        val results = passBy(withPerson = true)!!

        assertEquals(2, results.size)
        // (13,15) lies inside the figure; red above 150 in both results means it was filled close
        // to the street's 200.
        assertTrue(results.all { Color.red(it.getPixel(13, 15)) > 150 })
    }

    @Test
    fun emptyStreetGivesNoResults() {
        // No person gives an empty list, not null; null comes only from a refused request.
        assertEquals(emptyList<Bitmap>(), passBy(withPerson = false))
    }

    @Test
    fun refusedSignatureGivesNull() {
        // A wrong secret makes the service reject the signature; it is restored in finally.
        standIn.signSecret = "another-secret"
        try {
            assertNull(passBy(withPerson = true))
        } finally {
            standIn.signSecret = CloudStandIn.SIGN_SECRET
        }
    }
}
