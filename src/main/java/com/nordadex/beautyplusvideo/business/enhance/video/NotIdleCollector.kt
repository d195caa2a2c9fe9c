/*
 * Forwards false downstream only for values equal to EnhanceState.Idle, and true for every other
 * value, null included.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.EnhanceState
import kotlinx.coroutines.flow.FlowCollector

class NotIdleCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value != EnhanceState.Idle)
    }
}
