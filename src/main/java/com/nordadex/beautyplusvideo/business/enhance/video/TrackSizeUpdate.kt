/*
 * Returns a callback that passes a PackedSize to the current trim holder's updateTrackSize.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import unit.PackedSize

private fun VideoEnhanceScreen.TrackSizeUpdate(): (PackedSize) -> Unit = {
    trimStateHolder.value.updateTrackSize(it)
}
