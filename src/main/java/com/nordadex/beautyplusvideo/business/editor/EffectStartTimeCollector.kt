/*
 * Forwards each boolean emitted by a flow, unchanged, to the holder's effect start time check.
 */
package com.nordadex.beautyplusvideo.business.editor

import kotlinx.coroutines.flow.FlowCollector

class EffectStartTimeCollector(private val holder: VideoStudioStateHolder) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        holder.checkEffectStartTime(value)
    }
}
