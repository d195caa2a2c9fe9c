/*
 * One shared Appender that sends each of Logger's four levels to the matching android.util.Log
 * call, with the tag unchanged.
 */
package com.google.android.gms.internal.play_billing

import android.util.Log
import appender.Appender
import com.nordadex.konnect.logger.Logger

/**
 * The Logger's default appender, which writes to logcat.
 */
object LogAppenders {
    @JvmField
    val logcat: Appender = object : Appender {
        // Starts at DEBUG, but the methods never read it; each writes whatever message it is
        // handed.
        override var level: Logger.Level = Logger.Level.DEBUG

        override fun debug(tag: String, message: String) {
            Log.d(tag, message)
        }

        override fun info(tag: String, message: String) {
            Log.i(tag, message)
        }

        override fun warn(tag: String, message: String) {
            Log.w(tag, message)
        }

        override fun error(tag: String, message: String) {
            Log.e(tag, message)
        }
    }
}
