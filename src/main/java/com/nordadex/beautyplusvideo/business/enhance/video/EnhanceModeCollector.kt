/*
 * Maps each BottomTabMode to true when it equals Enhance and to false otherwise, and passes that
 * Boolean on to the downstream collector.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.BottomTabMode
import kotlinx.coroutines.flow.FlowCollector

class EnhanceModeCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<BottomTabMode> {

    override suspend fun emit(value: BottomTabMode) {
        return downstream.emit(value == BottomTabMode.Enhance)
    }
}
