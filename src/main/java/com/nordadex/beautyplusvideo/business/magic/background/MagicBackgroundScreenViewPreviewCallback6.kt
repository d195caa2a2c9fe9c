/*
 * Two-argument callback that passes its Int and Float, in order, to onValueChange, which ignores
 * both and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object MagicBackgroundScreenViewPreviewCallback6 : (Int, Float) -> Unit {
    override operator fun invoke(
        value: Int,
        p1: Float
    ) = onValueChange(value, p1)

    fun onValueChange(
        value: Int,
        progress: Float
    ) = Unit
}
