package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.EnhanceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each enhance state to whether it is anything other than Idle.
class NotIdleFlow(private val upstream: Flow<EnhanceState>) : Flow<Boolean> {
    /**
     * Each collect starts a fresh collection of upstream. Every upstream state gives one Boolean,
     * so repeated states give repeated values.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NotIdleCollector(collector))
    }
}
