/*
 * Preview composable that renders RemoveBgScreenView with a fixed 0, four no-op callbacks and a
 * parsed Uri, so interactions have no effect.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.net.Uri
import androidx.compose.runtime.Composable

@Composable
internal fun RemoveBgView_LightPreview() {
    RemoveBgScreenView(
        0,
        RemoveBgViewLightPreviewNoOp1,
        RemoveBgViewLightPreviewNoOp2,
        RemoveBgViewLightPreviewNoOp3,
        RemoveBgViewLightPreviewNoOp4,
        Uri.parse("")
    )
}
