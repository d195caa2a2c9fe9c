package androidx.compose.ui.draw

import com.nordadex.konnect.logger.Logger

/**
 * Logger.DEFAULT, as the billing classes (left as they are) still reach it.
 */
object f {
    /** The app's default logger. */
    @JvmStatic
    fun f(): Logger = Logger.DEFAULT
}
