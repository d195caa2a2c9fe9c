/*
 * Provides a Logger.Loggable whose isEnabled always returns false, switching logging off.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.eraser

import com.nordadex.konnect.logger.Logger

object LogDisabledCheck: Logger.Loggable {
    override fun isEnabled(): Boolean = false
}
