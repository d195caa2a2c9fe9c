package dimens

/**
 * Screen density kept by GarsaRioHelper when it sets up the editor, and dp to px conversions made
 * with it (the compare view's margins, paddings, text size and line width).
 */
object DensityUtils {

    @JvmField
    var density: Float = 1.0f

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * density
}
