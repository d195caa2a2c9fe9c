package androidx.compose.ui.draw

import com.nordadex.konnect.logger.Logger

/**
 * App helper that R8 merged into this library package: the app's logger.
 */
object f {
    /** The app's default logger. */
    @JvmStatic
    fun f(): Logger = Logger.DEFAULT
}
