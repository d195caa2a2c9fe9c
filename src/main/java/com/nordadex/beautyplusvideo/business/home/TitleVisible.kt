/*
 * True while the title alpha is above zero, that is, until the title has fully faded.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.State

internal class TitleVisible(
    private val titleAlpha: State<Float>,
) : () -> Boolean {
    override fun invoke(): Boolean = this.titleAlpha.value > 0.0F
}
