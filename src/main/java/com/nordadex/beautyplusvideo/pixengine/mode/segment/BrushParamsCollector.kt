/*
 * Turns each slider item into a paint-layer brush size and redraws the layer's view at once. It
 * then reapplies the segmentation effect on the render thread.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.segment

import com.google.android.gms.measurement.internal.BrushSize
import com.nordadex.beautyplusvideo.pixengine.SlideItem

import kotlinx.coroutines.flow.FlowCollector

class BrushParamsCollector(private val mode: PESegmentMode) : FlowCollector<SlideItem> {

    override suspend fun emit(value: SlideItem) {
        mode.paintLayer.setBrushSize(BrushSize.of(value))
        mode.paintLayer.layerView.invalidate()
        mode.runOnRender {
            mode.params.updateEffect()
        }
    }
}
