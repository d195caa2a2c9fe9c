/*
 * Lower-clamps the horizontal navigation alpha at zero, so negative values and NaN both become 0;
 * values above 1 pass through unchanged.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.State

internal class AvailableNavigationAlpha(
    private val horizontalNavigationAlpha: State<Float>,
) : () -> Float {
    override fun invoke(): Float = this.horizontalNavigationAlpha.value.takeIf { it >= 0.0F } ?: 0.0F
}
