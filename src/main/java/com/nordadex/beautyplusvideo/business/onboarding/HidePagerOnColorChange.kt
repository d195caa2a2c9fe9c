/*
 * Color callback that sets the shared hidePagerContent state to true, ignoring which color
 * arrived.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class HidePagerOnColorChange(
    private val hidePagerContent: MutableState<Boolean>
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        hidePagerContent.value = true
    }
}
