/*
 * Checks that GarsaRioClipInfo.bindMediaClip builds its clip from what it reads in the file, not
 * only from the album's values. The video test writes a minimal MP4 whose moov holds an mvhd with
 * the length and a tkhd with size and rotation. The photo test writes a real 200x100 PNG. Both
 * bind to a 1080x1920 output and inspect getDefClip().
 */
package com.nordadex.beautyplusvideo.garsario

import android.graphics.Bitmap
import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Opening a chosen photo or video: the clip the editor loads is built from the file itself. */
@RunWith(BvTestRunner::class)
class GarsaRioClipInfoTest {
    @get:Rule
    val tmp = TemporaryFolder()

    // The app's context, as AppInitializer sets it once BvInitializer runs from the manifest.
    @Before
    fun setUp() {
        App.context = RuntimeEnvironment.getApplication()
    }

    /**
     * Builds one MP4 box: a 4-byte big-endian size that counts its own 8 header bytes, then the
     * 4-letter type, then the body. writeBytes keeps only the low byte of each char.
     */
    private fun box(type: String, body: ByteArray): ByteArray = ByteArrayOutputStream().also {
        DataOutputStream(it).apply { writeInt(8 + body.size); writeBytes(type); write(body) }
    }.toByteArray()

    /** A bare MP4 header: 4 s at timescale 1000, one 1920x1080 track turned 90 degrees. */
    private fun video(): File {
        val mvhd = ByteArrayOutputStream().also {
            // This follows the version 0 mvhd layout: version and flags, creation and modification
            // times, then timescale 1000 and duration 4000, which gives the 4 s the test expects.
            DataOutputStream(it).apply { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(4000) }
        }.toByteArray()
        val tkhd = ByteArrayOutputStream().also {
            DataOutputStream(it).apply {
                // Version and flags, five header fields and four reserved or layer fields are all
                // written as zero, which puts the matrix at its version 0 offset.
                writeInt(0); repeat(5) { writeInt(0) }; repeat(4) { writeInt(0) }
                // These are the nine matrix entries. The first four, 0, 0x10000, -0x10000 and 0,
                // are in 16.16 fixed point and form the 90 degree rotation this file carries.
                intArrayOf(0, 0x10000, 0, -0x10000, 0, 0, 0, 0, 0x40000000).forEach(::writeInt)
                // Width and height are stored in 16.16 fixed point, hence the shift by 16.
                writeInt(1920 shl 16); writeInt(1080 shl 16)
            }
        }.toByteArray()
        return tmp.newFile("clip.mp4").apply {
            writeBytes(box("ftyp", "isom".toByteArray()) + box("moov", box("mvhd", mvhd) + box("trak", box("tkhd", tkhd))))
        }
    }

    @Test
    fun videoClipTakesRotationAndLengthFromTheFileAndScalesItsRangeBySpeed() = runBlocking {
        val file = video()
        val info = GarsaRioClipInfo(
            index = 0, mediaInfo = FileMediaSource(Uri.fromFile(file), file.path, MediaType.VIDEO, 0, 1920, 1080),
            mediaStartTime = 1000, startTime = 0, endTime = 0, speed = 2f,
        )

        // The arguments are the output width and height.
        val clip = info.bindMediaClip(1080, 1920)!!.getDefClip() as MTVideoClip

        assertEquals(file.path, clip.path)
        // The file turns it 90 degrees, so the 1920x1080 the album gave shows as 1080x1920.
        assertEquals(1080, clip.width)
        assertEquals(1920, clip.height)
        assertEquals(4000L, clip.fileDuration)
        // Both ends are scaled by speed 2: mediaStartTime 1000 gives 2000. With endTime left at 0,
        // the end follows the file's 4000 ms, which gives 8000.
        assertEquals(2000L, clip.startTime)
        assertEquals(8000L, clip.endTime)
        // After the rotation the 1080x1920 clip already matches the output, so the scale stays at
        // 1.
        assertEquals(1f, clip.scaleX, 0.001f)
        // The clip's original sound is set to volume 0.
        assertEquals(0f, clip.oriMusic!!.volume, 0f)
    }

    @Test
    fun photoClipLastsThreeSecondsAndIsCroppedToFillTheOutput() = runBlocking {
        val file = tmp.newFile("photo.png").apply {
            outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val info = GarsaRioClipInfo(
            index = 0, mediaInfo = FileMediaSource(Uri.fromFile(file), file.path, MediaType.IMAGE, 0, 200, 100),
            mediaStartTime = 0, startTime = 0, endTime = 0,
        )

        val clip = info.bindMediaClip(1080, 1920)!!.getDefClip()

        assertTrue(clip is MTPhotoClip)
        // With endTime 0, the photo is given 3000 ms.
        assertEquals(3000L, clip.endTime)
        // A 2:1 photo in a 9:16 output is scaled to the output's height: 1920 / 100.
        assertEquals(19.2f, clip.scaleX, 0.001f)
        // The width read back from the file is kept in mediaPropertyInfo.
        assertEquals(200, info.mediaPropertyInfo!!.realWidth)
    }
}
