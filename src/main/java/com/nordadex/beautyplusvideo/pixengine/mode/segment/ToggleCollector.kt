/*
 * Shows the paint layer's cursor while the flag is true and hides it otherwise.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.segment

import kotlinx.coroutines.flow.FlowCollector

class ToggleCollector(private val mode: PESegmentMode) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        mode.paintLayer.setShowCursor(value)
    }
}
