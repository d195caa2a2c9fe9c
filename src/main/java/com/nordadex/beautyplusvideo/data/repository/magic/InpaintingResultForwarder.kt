/*
 * Adapts a MutableStateFlow into a FlowCollector so that a flow can be collected straight into it.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class InpaintingResultForwarder(
    private val target: MutableStateFlow<InpaintingResult>
) : FlowCollector<InpaintingResult> {
    override suspend fun emit(value: InpaintingResult) {
        // A state flow keeps only the latest value and skips a value equal to the current one, so
        // readers may miss intermediate results.
        target.emit(value)
    }
}
