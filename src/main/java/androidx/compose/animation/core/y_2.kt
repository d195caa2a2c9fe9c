package androidx.compose.animation.core

import androidx.compose.ui.graphics.Color

/**
 * Color.copy with another alpha, which the app's code calls under this R8 name.
 */
object y_2 {
    @JvmStatic
    fun b(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
