/*
 * Logs each SelectedState arriving through the flow and maps it to a compare mode on the state
 * holder: Left shows only the original video, Right only the repaired one, and None both videos
 * with the compare view.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.renvozo.library.mtmediakit.widget.RepairCompareEdit
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.FlowCollector

class CompareModeCollector(private val stateHolder: VideoEnhanceStateHolder) : FlowCollector<SelectedState> {

    override suspend fun emit(value: SelectedState) {
        Logger.log("VideoEnhance") { "onSelectorChanged:$value" }
        // Any other value falls into the empty else branch, so the current compare mode stays
        // unchanged.
        when (value) {
            SelectedState.Left -> stateHolder.setCompareMode(RepairCompareEdit.CompareMode.ONLY_ORI_VIDEO)
            SelectedState.Right -> stateHolder.setCompareMode(RepairCompareEdit.CompareMode.ONLY_REPAIR_VIDEO)
            SelectedState.None -> stateHolder.setCompareMode(RepairCompareEdit.CompareMode.BOTH_VIDEO_AND_VIEW)
            else -> {}
        }
    }
}
