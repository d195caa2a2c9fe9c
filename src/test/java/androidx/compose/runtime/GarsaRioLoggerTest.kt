/*
 * Checks GarsaRioLogger's level filter, which forwards messages that pass to
 * MTMVConfig.sJavaLogCallback.
 */
package androidx.compose.runtime

import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.media.mtmvcore.MTMVConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class GarsaRioLoggerTest {
    @After
    fun reset() {
        // The level and the callback are static, so both are restored for the tests that follow.
        GarsaRioLogger.setLogLevel(4)
        MTMVConfig.sJavaLogCallback = null
    }

    @Test
    fun onlyLevelsAtOrAboveTheSetOneReachTheCallback() {
        val seen = mutableListOf<Pair<Int, String?>>()
        MTMVConfig.sJavaLogCallback = MTMVConfig.JavaLogCallback { level, message -> seen += level to message }
        GarsaRioLogger.setLogLevel(3)
        GarsaRioLogger.logDebug("Tag", "debug")
        GarsaRioLogger.logInfo("Tag", "info")
        GarsaRioLogger.logError("Tag", null)
        // At level 3 the debug message is dropped, info arrives as level 3, and error arrives as 5
        // with its null message kept.
        assertEquals(listOf(3 to "info", 5 to null), seen)
    }

    @Test(expected = IllegalArgumentException::class)
    fun levelAboveSevenIsRejected() {
        // 7 is the highest level accepted.
        GarsaRioLogger.setLogLevel(8)
    }
}
