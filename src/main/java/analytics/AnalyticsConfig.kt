package analytics

import com.nordadex.konnect.analytics.core.AnalyticsLogger
import com.nordadex.konnect.logger.Logger

/**
 * Builder of AnalyticsPlugin's arguments: BvInitializer hands it to Initialize8, then builds the plugin from it.
 */
class AnalyticsConfig {
    var engines: List<AnalyticsLogger> = emptyList()
    var logger: Logger = Logger.DEFAULT
    var enabled: Boolean = true
}
