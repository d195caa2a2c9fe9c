/*
 * Checks ClassTagRegistry, whose gson writes a clip with a class tag and reads it back as the
 * subclass that tag names. convert is checked to give a new object of the original subclass with
 * its fields. A tag that the registry does not map is checked to fail.
 */
package app.garsario.serial

import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class ClassTagRegistryTest {
    @Test
    fun convertCopiesClipAsTheSubclassItsTagNames() {
        val clip = MTVideoClip().apply {
            path = "/sdcard/clip.mp4"
            // Start 500 and end 2500 give the duration of 2000 checked below.
            startTime = 500
            endTime = 2500
            audioTimescaleMode = 2
        }

        // The target type is the base class, so a result of MTVideoClip shows that the tag chose
        // the subclass.
        val copy = ClassTagRegistry.convert(clip, MTSingleMediaClip::class.java)

        assertTrue(copy is MTVideoClip)
        assertNotSame(clip, copy)
        assertEquals("/sdcard/clip.mp4", copy.path)
        assertEquals(2000L, copy.getDuration())
        assertEquals(2, (copy as MTVideoClip).audioTimescaleMode)
    }

    @Test(expected = RuntimeException::class)
    fun unknownTagIsRejected() {
        // MTTextClip has no mapping for this base type, so reading it throws.
        ClassTagRegistry.gson.fromJson("""{"mClassTag":"MTTextClip"}""", MTSingleMediaClip::class.java)
    }
}
