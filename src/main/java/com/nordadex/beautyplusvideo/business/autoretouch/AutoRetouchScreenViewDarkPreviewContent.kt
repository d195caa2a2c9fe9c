/*
 * Previews the auto-retouch screen with both toolbars, auto beauty at 50, every other effect at
 * zero or off, and nothing rendered.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.composable.ToolBarType

@Composable
private fun AutoRetouchScreenView_DarkPreview() {
    AutoRetouchScreenView(
        toolBarType = ToolBarType.BOTH,
        retouchEffectData = RetouchEffectData(autoBeautyValue = 50, slimValue = 0, smoothValue = 0, acneOn = false, darkCirclesValue = 0),
        renderContent = {}
    )
}
