package appender

import com.nordadex.konnect.logger.Logger

/**
 * A sink of Logger's messages; Logger sets level before each call.
 */
interface Appender {
    var level: Logger.Level

    fun debug(tag: String, message: String)

    fun info(tag: String, message: String)

    fun warn(tag: String, message: String)

    fun error(tag: String, message: String)
}
