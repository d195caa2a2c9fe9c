/*
 * Tests that an event logged through AnalyticsPlugin.analytics reaches the AnalyticsLogger
 * destinations given to the plugin. Sink records each logged event in a blocking queue and ignores
 * every property put. Each test polls that queue for up to five seconds, so a delivery made off
 * the test thread still passes. The second test wraps the sink in a logger that throws on its
 * first event, and checks that later events still get through.
 */
package analytics

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.konnect.analytics.core.AnalyticsEvent
import com.nordadex.konnect.analytics.core.AnalyticsLogger
import com.nordadex.konnect.logger.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(BvTestRunner::class)
class AnalyticsPluginTest {
    /**
     * Only logEvent records anything. The put and remove calls return null and keep nothing.
     */
    private class Sink : AnalyticsLogger {
        val events = LinkedBlockingQueue<AnalyticsEvent>()
        /**
         * put returns Unit, which serves as the Any? result.
         */
        override fun logEvent(event: AnalyticsEvent): Any? = events.put(event)
        override fun putString(key: String, value: String): Any? = null
        override fun putInt(key: String, value: Int): Any? = null
        override fun putLong(key: String, value: Long): Any? = null
        override fun putDouble(key: String, value: Double): Any? = null
        override fun putFloat(key: String, value: Float): Any? = null
        override fun putBoolean(key: String, value: Boolean): Any? = null
        override fun remove(key: String): Any? = null
    }

    @Test
    fun loggedEventReachesTheEngine() {
        val sink = Sink()
        val plugin = AnalyticsPlugin(listOf(sink), Logger.DEFAULT, true)
        plugin.onInitialize(RuntimeEnvironment.getApplication())

        // The block fills the event's string parameters, and the test checks them below as a map.
        plugin.analytics.logEvent("export") { putString("source", "home") }

        // The poll gives null after five seconds with no event, and !! then fails the test.
        val event = sink.events.poll(5, TimeUnit.SECONDS)!!
        assertEquals("export", event.name)
        assertEquals(mapOf("source" to "home"), event.stringParams)
    }

    @Test
    fun aDestinationFailingOnOneEventStillGetsTheNextOnes() {
        val sink = Sink()
        // the engine used before its context is ready fails its first event
        val failsOnce = object : AnalyticsLogger by sink {
            // Starts false, so exactly the first logEvent call throws.
            var failed = false
            override fun logEvent(event: AnalyticsEvent): Any? {
                if (!failed) {
                    failed = true
                    throw IllegalStateException("engine not ready")
                }
                // Events after the first go to the sink's queue.
                return sink.logEvent(event)
            }
        }
        val plugin = AnalyticsPlugin(listOf(failsOnce), Logger.DEFAULT, true)
        plugin.onInitialize(RuntimeEnvironment.getApplication())

        plugin.analytics.logEvent("launch") {}
        plugin.analytics.logEvent("export") {}

        // "launch" threw before reaching the queue, so the first queued event must be "export".
        // This shows the failure did not stop later deliveries.
        assertEquals("export", sink.events.poll(5, TimeUnit.SECONDS)?.name)
    }
}
