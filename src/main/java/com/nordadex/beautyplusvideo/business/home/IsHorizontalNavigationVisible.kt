/*
 * True whenever the available navigation alpha is above zero, so any partial fade counts as
 * visible.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.State

internal class IsHorizontalNavigationVisible(
    private val availableNavigationAlpha: State<Float>,
) : () -> Boolean {
    override fun invoke(): Boolean = this.availableNavigationAlpha.value > 0.0F
}
