/*
 * Collects a boolean flow and, for each value, sets the engine's global gesture touch flags to one
 * of two fixed values, so the last emission wins.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.renvozo.media.mtmvcore.MTMVConfig
import kotlinx.coroutines.flow.FlowCollector

class GestureFlagsCollector(private val holder: VideoStudioStateHolder) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // 切换手势触摸标志
        if (value) {
            MTMVConfig.setEnableGestureTouchFlags(16L)
        } else {
            MTMVConfig.setEnableGestureTouchFlags(62L)
        }
    }
}
