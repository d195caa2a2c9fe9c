/*
 * Holds back combined result arrays until they are settled and forwards them unchanged. An array
 * passes only when it has at least one Success entry or when every entry is a Failure.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InpaintingResultsFilterFlow(private val source: Flow<Array<InpaintingResult>>) :
    Flow<Array<InpaintingResult>> {
    override suspend fun collect(collector: FlowCollector<Array<InpaintingResult>>) {
        source.collect {
            // Passes the results on once any of them succeeded or all of them failed.
            val hasOneSuccess = it.count { it is InpaintingResult.Success } >= 1
            // For [Success, Failure], hasOneSuccess is true, so the array passes. For [Failure,
            // X], where X is neither type, both checks are false and the array is dropped. An
            // empty array counts as all failed (0 == 0) and is emitted.
            val allFailure = it.count { it is InpaintingResult.Failure } == it.size
            if (hasOneSuccess || allFailure) {
                collector.emit(it)
            }
        }
    }
}
