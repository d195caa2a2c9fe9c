/*
 * Merges several result flows into one flow of arrays, using the coroutines library's internal
 * combine helper, which the file-level suppression lets this code reference. It emits only after
 * every source has produced a value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class InpaintingResultsCombineFlow(private val flows: Array<Flow<InpaintingResult>>) :
    Flow<Array<InpaintingResult>> {
    override suspend fun collect(collector: FlowCollector<Array<InpaintingResult>>) {
        // The array is sized to flows, so index i holds the latest result of flow i.
        collector.combineInternal(flows, { arrayOfNulls(flows.size) } ) {
            emit(it)
        }
    }
}
