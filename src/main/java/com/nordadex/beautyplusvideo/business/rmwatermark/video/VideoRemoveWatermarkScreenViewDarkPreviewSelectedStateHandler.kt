/*
 * Supplies a no-op selection handler that the dark preview passes for switch changes.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.beautyplusvideo.composable.SelectedState

internal val VideoRemoveWatermarkScreenViewDarkPreviewSelectedStateHandler: (selectedState: SelectedState) -> Unit = {}
