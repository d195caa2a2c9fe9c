/*
 * Checks that TimeLineUtils.bindSingle accepts one valid id, and how buildShiftParameter picks its
 * curve type from the two speeds.
 */
package app.garsario.serial

import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.constants.MTMediaSpecialIdConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class TimeLineUtilsTest {
    @Test
    fun bindSingleAcceptsOneValidIdOnly() {
        // True only for a single non-empty id. Two ids, an empty id and the multi special id are
        // all rejected.
        assertTrue(TimeLineUtils.bindSingle(arrayOf("clip-1")))
        assertFalse(TimeLineUtils.bindSingle(arrayOf("clip-1", "clip-2")))
        assertFalse(TimeLineUtils.bindSingle(arrayOf("")))
        assertFalse(TimeLineUtils.bindSingle(MTMediaSpecialIdConstants.DEFAULT_MULTI_SPECIAL_ID))
    }

    @Test
    fun shiftParameterIsConstantOnlyForEqualSpeeds() {
        // Speeds 1.0 to 2.0 over 0 to 1000 give type 1 ending at 1000. Equal speeds of 1.5 give
        // type 0.
        val curve = TimeLineUtils.buildShiftParameter(0L, 1000L, 1.0f, 2.0f, 0)
        assertEquals(1, curve.type)
        assertEquals(1000L, curve.endPos)
        assertEquals(0, TimeLineUtils.buildShiftParameter(0L, 1000L, 1.5f, 1.5f, 0).type)
    }
}
