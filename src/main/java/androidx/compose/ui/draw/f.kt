package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.nordadex.konnect.logger.Logger

/**
 * App helpers that R8 merged into this library package: the app's logger and Modifier.clip.
 */
object f {
    /** The app's default logger. */
    @JvmStatic
    fun f(): Logger = Logger.DEFAULT

    /** [modifier] clipped to [shape]. */
    @JvmStatic
    fun d(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
