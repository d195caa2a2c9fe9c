/*
 * Checks ClipRange equality, hashing and printing when it is used as a DetectRange map key.
 */
package detection

import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.detection.MTARBindType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class ClipRangeTest {
    private fun range(index: Int, type: MTARBindType) = ClipRange().apply { clipIndex = index; bindType = type }

    @Test
    fun rangesMatchByClipIndexAndBindTypeOnly() {
        // Looking up a freshly built range finds the stored value, so equals and hashCode agree on
        // clip index and bind type.
        val progress = hashMapOf<DetectRange, Float>(range(2, MTARBindType.BIND_CLIP) to 0.5f)

        assertEquals(0.5f, progress[range(2, MTARBindType.BIND_CLIP)])
        // The same clip index with a different bind type gives unequal ranges.
        assertNotEquals(range(2, MTARBindType.BIND_CLIP), range(2, MTARBindType.BIND_PIP))
        // A picture-in-picture range prints index 0, whatever its clip index.
        assertEquals("BIND_PIP,0", range(5, MTARBindType.BIND_PIP).toString())
    }
}
