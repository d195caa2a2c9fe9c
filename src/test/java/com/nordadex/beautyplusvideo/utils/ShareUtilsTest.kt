/*
 * Shares a file from the activity's cache directory with ShareUtils.shareMedia and reads back,
 * from Robolectric's record of started activities, the chooser it opened. For SharePlatform.MORE
 * the chooser is started for a result and wraps a send intent whose stream is a content URI from
 * the manifest's FileProvider authority; for INS_STORY it offers one story intent as an initial
 * intent.
 */
package com.nordadex.beautyplusvideo.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.garsario.MediaType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(BvTestRunner::class)
class ShareUtilsTest {

    @Test
    fun shareMediaToMoreOffersTheSavedFileThroughTheManifestFileProvider() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The file sits in cacheDir because FileProvider only builds URIs for files under its
        // configured paths.
        val video = File(activity.cacheDir, "work.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        assertTrue(ShareUtils.shareMedia(activity, SharePlatform.MORE, video.path, MediaType.VIDEO))

        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.nordadex.beautyplusvideo.FileProvider", uri.authority)
        assertEquals("work.mp4", uri.lastPathSegment)
    }

    @Test
    fun shareToStoryOffersTheAddToStoryEntryInTheChooser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = SharePlatform.INS_STORY.packageName })
        val photo = File(activity.cacheDir, "work.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        assertTrue(ShareUtils.shareMedia(activity, SharePlatform.INS_STORY, photo.path, MediaType.IMAGE))

        // Unlike the MORE case, this chooser is read from plain started activities, not from those
        // started for a result.
        val chooser = shadowOf(activity).nextStartedActivity
        val offered = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals("com.instagram.share.ADD_TO_STORY", offered.action)
        assertEquals("work.jpg", offered.data!!.lastPathSegment)
    }
}
