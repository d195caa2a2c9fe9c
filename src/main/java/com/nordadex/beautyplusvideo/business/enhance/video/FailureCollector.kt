/*
 * Forwards true downstream for each value equal to EnhanceState.Failure, and false for any other
 * value, including null.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.EnhanceState
import kotlinx.coroutines.flow.FlowCollector

class FailureCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value == EnhanceState.Failure)
    }
}
