package logging

import android.content.Context
import appender.Appender
import com.nordadex.konnect.logger.Logger
import module.Module

/**
 * Sets the app-wide logger (Logger's DEFAULT companion, which every Logger.debug/info/... call
 * without an own instance goes through): its tag, the filter that decides whether anything is
 * printed, and the appenders each message goes to.
 */
class LoggingModule(
    val tag: String,
    val printer: Logger.Loggable,
    val sinks: Array<Appender>
) : Module {

    override fun getDependencies(): List<Class<out Module>> = emptyList()

    override fun init(context: Context) {
        Logger.DEFAULT.tag = tag
        Logger.DEFAULT.filter = printer
        Logger.DEFAULT.appenders = sinks
    }
}
