/*
 * Holds a file-private no-op handler that discards any SelectedState it receives.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.beautyplusvideo.composable.SelectedState

private val VideoRemoveWatermarkScreenViewSelectedStateHandler: (selectedState: SelectedState) -> Unit = {}
