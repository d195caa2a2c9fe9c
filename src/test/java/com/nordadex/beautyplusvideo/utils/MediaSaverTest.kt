/*
 * Calls MediaSaver.savePicture against Robolectric's shadow content resolver and inspects the
 * insert it recorded. A live bitmap gives one pending row in the external images table, named from
 * the fixed prefix, nameType and .png, and is recycled because isRecycle is true; an already
 * recycled bitmap gives null and no insert.
 */
package com.nordadex.beautyplusvideo.utils

import android.graphics.Bitmap
import android.provider.MediaStore
import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(BvTestRunner::class)
class MediaSaverTest {

    @Test
    fun savePictureInsertsAPendingGalleryRowNamedByPrefixAndTypeAndRecyclesAfterWriting() {
        val app = RuntimeEnvironment.getApplication()
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

        val uri = MediaSaver.savePicture(app, picture, isRecycle = true, nameType = "Cut")

        assertNotNull(uri)
        // single() fails the test if savePicture made no insert or more than one.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        val name = insert.contentValues.getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME)
        assertTrue(name, name.startsWith("BeautyPlusVideoCut") && name.endsWith(".png"))
        assertEquals(1, insert.contentValues.getAsInteger(MediaStore.Images.ImageColumns.IS_PENDING))
        assertTrue(picture.isRecycled)
    }

    @Test
    fun aRecycledPictureIsNotSaved() {
        val app = RuntimeEnvironment.getApplication()
        // The bitmap is recycled before the call, so the null result must come before any insert.
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { recycle() }
        assertNull(MediaSaver.savePicture(app, picture, isRecycle = false))
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }
}
