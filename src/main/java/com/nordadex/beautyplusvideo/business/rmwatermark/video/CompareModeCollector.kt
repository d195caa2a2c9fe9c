/*
 * Turns each SelectedState it receives into a RepairCompareEdit compare mode and stores it on the
 * shared holder, so the preview shows the original video, the repaired video, or both.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.renvozo.library.mtmediakit.widget.RepairCompareEdit
import com.nordadex.beautyplusvideo.composable.SelectedState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Remove watermark compare mode collector.
 *
 */
class CompareModeCollector(
    private val holder: VideoRemoveWatermarkStateHolder
) : FlowCollector<SelectedState> {

    override suspend fun emit(value: SelectedState) {
        // Any SelectedState other than Left, Right or None reaches the else branch and leaves the
        // previous compare mode unchanged.
        when (value) {
            SelectedState.Left -> holder.compareMode = RepairCompareEdit.CompareMode.ONLY_ORI_VIDEO
            SelectedState.Right -> holder.compareMode = RepairCompareEdit.CompareMode.ONLY_REPAIR_VIDEO
            SelectedState.None -> holder.compareMode = RepairCompareEdit.CompareMode.BOTH_VIDEO_AND_VIEW
            else -> {
            // do nothing
            }
        }
    }
}
