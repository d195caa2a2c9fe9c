package com.nordadex.beautyplusvideo

import com.nordadex.konnect.logger.Logger

/**
 * Logging: the app's tag; the filter and appenders keep Logger.Builder's defaults.
 */
internal object BvInitializerInitialize4 : (Logger.Builder) -> Unit {
    override fun invoke(logging: Logger.Builder) {
        logging.tag = "BvApp"
    }
}
