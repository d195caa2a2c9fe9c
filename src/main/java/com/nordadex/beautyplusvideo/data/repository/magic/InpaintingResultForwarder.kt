package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.j1

class InpaintingResultForwarder(
    private val target: j1<InpaintingResult>
) : FlowCollector<InpaintingResult> {
    /**
     * Hands every result to target unchanged, in the order the upstream emits them.
     */
    override suspend fun emit(value: InpaintingResult) {
        target.emit(value)
    }
}
