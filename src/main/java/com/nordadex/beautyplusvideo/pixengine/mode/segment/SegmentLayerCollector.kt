/*
 * Applies the processing flag. It sets the mode's enabled state, attaches or detaches the paint
 * and magnifier layers on the canvas container, and shows or hides the mask on the render thread.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.segment

import kotlinx.coroutines.flow.FlowCollector

class SegmentLayerCollector(private val mode: PESegmentMode) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        mode.enabled = value
        arrayOf(mode.paintLayer, mode.magnifierLayer).forEach {
            if (value) {
                mode.environment.canvasContainer?.addSubLayer(it)
            } else {
                mode.environment.canvasContainer?.removeSubLayer(it)
            }
        }
        mode.runOnRender {
            mode.params.maskModel.setShowMask(value)
            mode.params.updateEffect()
        }
    }
}
