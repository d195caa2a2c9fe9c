/*
 * Wraps the given collector anew on each collect, so every collection runs the upstream again; the
 * flow holds no state of its own.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.EnhanceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each enhance state to whether it is Failure.
class FailureFlow(private val upstream: Flow<EnhanceState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FailureCollector(collector))
    }
}
