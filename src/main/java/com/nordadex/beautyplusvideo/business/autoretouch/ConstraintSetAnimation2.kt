/*
 * Builds the second ConstraintSet for the same five layout ids as ConstraintSetAnimation1, wired
 * the same way. Two things differ: the guideline sits 92 dp from the bottom instead of 155 dp. The
 * page layer's offset also comes from contentBottomPadding instead of a fixed number. toolCover's
 * reference is created before renderCover is constrained, since renderCover's rule links to it.
 * The id strings must match the layoutId values on the composables.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import com.nordadex.beautyplusvideo.composable.ToolBarType

class ConstraintSetAnimation2(private val toolBarType: ToolBarType, private val contentBottomPadding : Float) : Function1<ConstraintSetScope, Unit> {
    override fun invoke(constraintSet: ConstraintSetScope) {
        val tipsCover = constraintSet.createRefFor("tipsCover")
        val renderCover = constraintSet.createRefFor("renderCover")
        val toolCover = constraintSet.createRefFor("toolCover")
        val bottomConver = constraintSet.createRefFor("bottomConver")
        val pageConver = constraintSet.createRefFor("pageConver")
        // 92 dp here against 155 dp in the first set.
        val guideLine1 = constraintSet.createGuidelineFromBottom(92.dp)
        constraintSet.constrain(toolCover, ConstraintSetAnimation2Guideline(guideLine1))
        constraintSet.constrain(renderCover, ConstraintSetAnimation2ToolCover(toolBarType,toolCover))
        constraintSet.constrain(bottomConver, ConstraintSetAnimation2BottomConver)
        // contentBottomPadding is passed through unchanged and only turned into dp inside
        // ConstraintSetAnimation2PageConver.
        constraintSet.constrain(pageConver, ConstraintSetAnimation2PageConver(contentBottomPadding))
        constraintSet.constrain(tipsCover,ConstraintSetAnimation2TipsConver)
    }
}
