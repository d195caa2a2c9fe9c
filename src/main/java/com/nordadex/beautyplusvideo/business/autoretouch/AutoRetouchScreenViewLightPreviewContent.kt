/*
 * Composes AutoRetouchScreenView with ToolBarType.BOTH, fixed RetouchEffectData(50, 0, 0, false,
 * 0) and an empty trailing lambda, so that callback does nothing here.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.composable.ToolBarType

@Composable
fun AutoRetouchScreenView_LightPreview() {
    AutoRetouchScreenView(
        toolBarType = ToolBarType.BOTH,
        retouchEffectData = RetouchEffectData(50, 0, 0, false, 0),
    ) {

    }
}
