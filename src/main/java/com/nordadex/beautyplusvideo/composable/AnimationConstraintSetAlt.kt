/*
 * Builds the alternate constraint set for the same four children, using the same ids and guideline
 * fractions but the Alt constraint-block classes. As in the main set, only the seek bar's block
 * receives the visibility flags, so a switch between the two sets moves only the images and the
 * background.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.constraintlayout.compose.ConstraintSetScope

internal class AnimationConstraintSetAlt(
    private val isLeftImgVisible: Boolean,
    private val isRightImgVisible: Boolean
) : (ConstraintSetScope) -> Unit {
    override fun invoke(set: ConstraintSetScope) {
        // Ids must match the ones used by AnimationConstraintSet so the same children can be laid
        // out by either set.
        val leftImage = set.createRefFor("leftImage")
        val rightImage = set.createRefFor("rightImage")
        val motionBg = set.createRefFor("motionBg")
        val seekBar = set.createRefFor("seekBar")
        // Guidelines are fractions of the parent width
        val guideline1 = set.createGuidelineFromStart(0.186f)
        val guideline2 = set.createGuidelineFromEnd(0.186f)
        val guidelineStart = set.createGuidelineFromStart(0.067f)
        val guidelineEnd = set.createGuidelineFromEnd(0.067f)

        set.constrain(leftImage, AltLeftImageConstraints(guideline1))
        set.constrain(rightImage, AltRightImageConstraints(guideline2))
        // In this set the background is bounded by guideline1 and the right image's reference, not
        // by the left image.
        set.constrain(motionBg, AltMotionBgConstraints(guideline1, rightImage))
        set.constrain(
            seekBar,
            AltSeekBarConstraints(
                isLeftImgVisible,
                guideline1, guidelineStart,
                isRightImgVisible,
                guideline2, guidelineEnd
            )
        )
    }

}
