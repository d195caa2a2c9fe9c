package androidx.compose.material

import com.nordadex.konnect.logger.Logger

/**
 * The Logger's default filter, which lets every message through.
 */
object LogFilters {
    @JvmField
    val allowAll: Logger.Loggable = Logger.Loggable { true }
}
