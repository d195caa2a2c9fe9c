package androidx.compose.ui.graphics

/**
 * Color members the app's code calls under this R8 name: a copy with another alpha.
 */
object y_2 {
    @JvmStatic
    fun b(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
