/*
 * Checks SaveStateHolder.shareTo against the package manager, using a holder built on a fresh
 * EditingRepository that holds image SaveData. Sharing to an installed package returns true and
 * starts an ACTION_SEND for a result with an image type. Sharing to a target that is not installed
 * returns false and starts nothing.
 */
package com.nordadex.beautyplusvideo.business.save

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.startup.AppInitializer
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.garsario.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The save page's share row: the saved picture goes to the chosen app, if it is installed. */
@RunWith(BvTestRunner::class)
class SaveStateHolderTest {

    private fun holderWithSavedPicture(): SaveStateHolder {
        // Runs BvInitializer through AndroidX Startup before the holder is built; Startup creates
        // each component only once per process, so calling this from both tests is harmless.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(BvInitializer::class.java)
        val editing = EditingRepository()
        editing.saveData = SaveData(MediaType.IMAGE, Uri.parse("file:///sdcard/DCIM/Camera/saved.jpg"), 720, 1280)
        return SaveStateHolder(editing)
    }

    @Test
    fun sharingToAnInstalledAppSendsThePictureToIt() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(holderWithSavedPicture().shareTo(activity, SharePlatform.INS))
        // The for-result queue is read because shareTo starts the share expecting a result, not
        // with a plain start.
        val sent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_SEND, sent.intent.action)
        assertEquals("com.instagram.android", sent.intent.`package`)
        assertEquals("image/*", sent.intent.type)
    }

    @Test
    fun sharingToAnAppThatIsNotInstalledFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No package is installed in this test, so the chosen target has no app to receive the
        // share.
        assertFalse(holderWithSavedPicture().shareTo(activity, SharePlatform.TIKTOK))
        // Checking that nothing started at all shows the false result came without any launch
        // attempt.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
