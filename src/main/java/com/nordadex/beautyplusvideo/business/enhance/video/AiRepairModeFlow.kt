/*
 * Presents a BottomTabMode flow as a Boolean flow. Each collect call collects the source again
 * through AiRepairModeCollector, so true is emitted only for AiRepair.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.BottomTabMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AiRepairModeFlow(private val source: Flow<BottomTabMode>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AiRepairModeCollector(collector))
    }
}
