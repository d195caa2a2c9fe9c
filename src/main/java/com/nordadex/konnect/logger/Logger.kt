/*
 * Tagged logger that forwards lazily built messages to a set of appenders. Each level method
 * checks the logger's filter and a per-call filter, then sets the appender's level. It then calls
 * the matching appender method with the logger tag and a message prefixed by the call-site tag.
 * Short aliases delegate to debug or error, and the DEFAULT companion gives a ready instance.
 */
package com.nordadex.konnect.logger

import androidx.compose.material.LogFilters
import appender.Appender
import com.google.android.gms.internal.play_billing.LogAppenders

open class Logger(var tag: String, var filter: Loggable, var appenders: Array<Appender> ) {
  init {
    // Queries the filter once when the logger is created.
    filter.isEnabled()
  }

  enum class Level {
    DEBUG,
    INFO,
    WARN,
    ERROR
  }

  /**
   * Calls made on the Logger name itself use this instance: tag "Logger", all calls allowed,
   * logcat only.
   */
  companion object DEFAULT : Logger(tag = "Logger", filter = LogFilters.allowAll, appenders = arrayOf<Appender>(
    LogAppenders.logcat))

  fun interface Loggable {
    fun isEnabled(): Boolean

    companion object
  }

  fun debug(tag: String? = null, loggable: Loggable = LogFilters.allowAll, message: () -> String) {
    // If either filter is off, message is never invoked; otherwise it runs once per appender.
    if (filter.isEnabled() && loggable.isEnabled()) {
      appenders.forEach {
        it.level = Level.DEBUG
        it.debug(tag = this.tag, message = formatMessage(tag, message()))
      }
    }
  }

  fun d(tag: String? = null, message: () -> String) = debug(tag, message = message)

  /**
   * Like d, this always uses the allow-all per-call filter.
   */
  fun b(tag: String? = null, message: () -> String) = debug(tag, message = message)

  fun log(tag: String? = null, loggable: Loggable = LogFilters.allowAll, message: () -> String) = debug(tag, loggable, message)

  fun v(tag: String? = null, loggable: Loggable = LogFilters.allowAll, message: () -> String) = debug(tag, loggable, message)

  fun e(tag: String? = null, loggable: Loggable = LogFilters.allowAll, message: () -> String) = error(tag, loggable, message)

  fun info(tag: String? = null, loggable: Loggable = LogFilters.allowAll, message: () -> String) {
    if (filter.isEnabled() && loggable.isEnabled()) {
      appenders.forEach {
        it.level = Level.INFO
        it.info(tag = this.tag, message = formatMessage(tag, message()))
      }
    }
  }

  fun warn(tag: String? = null, loggable: Loggable = LogFilters.allowAll, message: () -> String) {
    if (filter.isEnabled() && loggable.isEnabled()) {
      appenders.forEach {
        it.level = Level.WARN
        it.warn(tag = this.tag, message = formatMessage(tag, message()))
      }
    }
  }

  fun error(tag: String? = null, loggable: Loggable = LogFilters.allowAll, message: () -> String) {
    if (filter.isEnabled() && loggable.isEnabled()) {
      appenders.forEach {
        it.level = Level.ERROR
        it.error(tag = this.tag, message = formatMessage(tag, message()))
      }
    }
  }

  /**
   * Example: tag "Net" and message "ok" give "[Net] ok". A null or empty tag returns the message
   * unchanged.
   */
  fun formatMessage(tag: String? = null, message: String): String {
    return if (tag.isNullOrEmpty()) {
      message
    } else {
      "[$tag] $message"
    }
  }

  /**
   * Holds the same defaults as DEFAULT.
   */
  class Builder {
    var tag = "Logger"
    var loggable: Loggable = LogFilters.allowAll
    var appenders: Array<Appender> = arrayOf(LogAppenders.logcat)
  }
}
