/*
 * Builds a ConstraintSet for five children found by layout id: toolCover hangs from a guideline
 * 155 dp up from the parent's bottom, renderCover runs from the parent's top down to toolCover,
 * and the other three layers are pinned to parent edges. toolCover's reference is made before
 * renderCover is constrained, because renderCover's rule needs it. The id strings must match the
 * layoutId values set on the composables, or those children get no constraints.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import com.nordadex.beautyplusvideo.composable.ToolBarType

class ConstraintSetAnimation1(private val toolBarType: ToolBarType) : Function1<ConstraintSetScope, Unit> {
    override fun invoke(constraintSet: ConstraintSetScope) {
        val tipsCover = constraintSet.createRefFor("tipsCover")
        val renderCover = constraintSet.createRefFor("renderCover")
        val toolCover = constraintSet.createRefFor("toolCover")
        val bottomConver = constraintSet.createRefFor("bottomConver")
        val pageConver = constraintSet.createRefFor("pageConver")
        // 155 dp is the same figure used as the page layer's offset in
        // ConstraintSetAnimation1PageConver.
        val guideLine1 = constraintSet.createGuidelineFromBottom(155.dp)
        constraintSet.constrain(toolCover, ConstraintSetAnimation1Guideline(guideLine1))
        constraintSet.constrain(renderCover, ConstraintSetAnimation1ToolCover(toolBarType,toolCover))
        constraintSet.constrain(bottomConver, ConstraintSetAnimation1BottomConver)
        constraintSet.constrain(pageConver, ConstraintSetAnimation1PageConver)
        constraintSet.constrain(tipsCover, ConstraintSetAnimation1TipsConver)
    }
}
