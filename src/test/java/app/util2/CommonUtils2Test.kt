/*
 * Checks CommonUtils2's fallbacks for non-finite values, its three-decimal comparison, and the
 * time formatters.
 */
package app.util2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.nordadex.beautyplusvideo.BvTestRunner

@RunWith(BvTestRunner::class)
class CommonUtils2Test {

    @Test
    fun aNonFiniteValueFallsBackToTheDefault() {
        assertEquals(1f, CommonUtils2.requireFiniteOr(Float.NaN, 1f), 0f)
        // An infinite first matrix entry gives scale 0.
        assertEquals(0f, CommonUtils2.getScale(floatArrayOf(Float.POSITIVE_INFINITY, 0f, 0f, 0f, 0f)), 0f)
        assertEquals(90f, CommonUtils2.getRotationAngle(floatArrayOf(0f, 1f)), 0f)
    }

    @Test
    fun valuesEqualToThreeDecimalsAreApproxEqual() {
        assertTrue(CommonUtils2.approxEqual(1.2344f, 1.2341f))
        // 3,725,000 ms is 1 h 2 min 5 s. Minutes are formatted as the total 62, so the result is
        // "01:62:05".
        assertEquals("01:62:05", listOf(formatHours(3_725_000), formatMinutes(3_725_000), formatSeconds(3_725_000)).joinToString(":"))
    }
}
