/*
 * Returns one minus the available navigation alpha, so 0.25 yields 0.75.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.State

internal class InverseNavigationAlpha(
    private val availableNavigationAlpha: State<Float>,
) : () -> Float {
    override fun invoke(): Float = 1 - this.availableNavigationAlpha.value
}
