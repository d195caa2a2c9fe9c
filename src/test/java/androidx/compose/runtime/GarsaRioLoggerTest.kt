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
        e2.h(4)
        MTMVConfig.sJavaLogCallback = null
    }

    @Test
    fun onlyLevelsAtOrAboveTheSetOneReachTheCallback() {
        val seen = mutableListOf<Pair<Int, String?>>()
        MTMVConfig.sJavaLogCallback = MTMVConfig.JavaLogCallback { level, message -> seen += level to message }
        e2.h(3)
        e2.a("Tag", "debug")
        e2.d("Tag", "info")
        e2.b("Tag", null)
        assertEquals(listOf(3 to "info", 5 to null), seen)
    }

    @Test(expected = IllegalArgumentException::class)
    fun levelAboveSevenIsRejected() {
        e2.h(8)
    }
}
