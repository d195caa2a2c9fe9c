/*
 * Checks that PollingTimer calls onPoll on its attached Handler once per interval from start until
 * stop, and never when no Handler is attached.
 */
package timer

import android.os.Handler
import android.os.Looper
import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(BvTestRunner::class)
class PollingTimerTest {
    private class CountingTimer : PollingTimer(Any()) {
        var polls = 0
        override fun onPoll() {
            polls++
        }
    }

    @Test
    fun pollsEveryIntervalOnItsHandlerUntilStopped() {
        val timer = CountingTimer()
        timer.attach(Handler(Looper.getMainLooper()))
        timer.interval = 100L
        timer.start()
        // With a 100 ms interval, 250 ms of looper time gives three polls: at start, at 100 and at
        // 200 ms.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        assertEquals(3, timer.polls)

        timer.stop()
        // After stop, further looper time adds no polls.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(3, timer.polls)
    }

    @Test
    fun doesNotStartWithoutAHandler() {
        val timer = CountingTimer()
        // With no attach call, start schedules nothing.
        timer.start()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(0, timer.polls)
    }
}
