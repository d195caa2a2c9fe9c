/*
 * Layout placement step for the trim view. Each child placeable is passed to g with offsets
 * measured beforehand: the canvas at the origin, then the track, the trim length label, the left
 * and right touch bars at the top edge, and the thumb last. Only the label's offsets are computed
 * here. Its y comes from the height read out of the packed constraints value.
 */
package com.nordadex.beautyplusvideo.business.trim

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

private class VideoTrimViewMeasureLambda(private val canvasPlaceable: Placeable, private val trackPlaceable: Placeable, private val trackOffsetX: Int, private val trackOffsetY: Int, private val trimLengthPlaceable: Placeable, private val leftTouchBarOffsetX: Int, private val thisLayout: MeasureScope, private val constraints: Long, private val leftTouchBarPlaceable: Placeable, private val rightTouchBarPlaceable: Placeable, private val rightTouchBarOffsetX: Int, private val thumbPlaceable: Placeable, private val thumbOffsetX: Int, private val thumbOffsetY: Int, private val leftThumbWidth: MutableState<Int>) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(p1: Placeable.PlacementScope) {
        p1.g(this.canvasPlaceable, 0, 0)
        p1.g(this.trackPlaceable, this.trackOffsetX, this.trackOffsetY)
        // The trim length label sits right of the left thumb, near the bottom edge
        val trimLengthOffsetX = this.leftTouchBarOffsetX + getLeftThumbWidth(this.leftThumbWidth) + this.thisLayout.C0(4)
        p1.g(
            this.trimLengthPlaceable,
            trimLengthOffsetX.toInt(),
            (Constraints.h(this.constraints) - this.thisLayout.C0(6) - this.trimLengthPlaceable.d).toInt()
        )
        p1.g(this.leftTouchBarPlaceable, this.leftTouchBarOffsetX, 0)
        p1.g(this.rightTouchBarPlaceable, this.rightTouchBarOffsetX, 0)
        p1.g(this.thumbPlaceable, this.thumbOffsetX, this.thumbOffsetY)
    }

}
