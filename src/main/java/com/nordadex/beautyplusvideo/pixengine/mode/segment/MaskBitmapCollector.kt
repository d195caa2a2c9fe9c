/*
 * Hands each mask bitmap to the segmentation params on the render thread, replacing the current
 * mask and reapplying the effect.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.segment

import android.graphics.Bitmap

import kotlinx.coroutines.flow.FlowCollector

class MaskBitmapCollector(private val mode: PESegmentMode) : FlowCollector<Bitmap>{
    override suspend fun emit(value: Bitmap) {
        mode.runOnRender {
            mode.params.resetMask(value)
            mode.params.updateEffect()
        }
    }
}
