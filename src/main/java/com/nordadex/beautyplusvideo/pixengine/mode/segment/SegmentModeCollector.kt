/*
 * Copies each mode code into params.mode and reapplies the effect on the render thread.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.segment

import kotlinx.coroutines.flow.FlowCollector

class SegmentModeCollector(private val mode: PESegmentMode) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        mode.runOnRender {
            mode.params.mode = value
            mode.params.updateEffect()
        }
    }
}
