/*
 * Feeds a Logger named App, whose enabled lambda is read at each call, into a recording appender
 * and checks that messages stop once it reads false.
 */
package com.nordadex.konnect.logger

import appender.Appender
import org.junit.Assert.assertEquals
import org.junit.Test

class LoggerTest {
    private class Recording : Appender {
        override var level = Logger.Level.DEBUG
        val lines = mutableListOf<String>()
        /**
         * Each line takes the appender's level at that moment, so the expected WARN line needs
         * level to read WARN when warn arrives.
         */
        override fun debug(tag: String, message: String) { lines += "$level $tag $message" }
        override fun info(tag: String, message: String) { lines += "$level $tag $message" }
        override fun warn(tag: String, message: String) { lines += "$level $tag $message" }
        override fun error(tag: String, message: String) { lines += "$level $tag $message" }
    }

    @Test
    fun messagesReachTheAppenderOnlyWhileEnabled() {
        val sink = Recording()
        var enabled = true
        val logger = Logger("App", { enabled }, arrayOf(sink))

        logger.d("net") { "ok" }
        logger.warn { "slow" }
        enabled = false
        logger.error { "dropped" }

        assertEquals(listOf("DEBUG App [net] ok", "WARN App slow"), sink.lines)
    }
}
