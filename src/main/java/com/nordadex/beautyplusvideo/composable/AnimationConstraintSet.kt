/*
 * Builds the constraint set for the animation layout. It names four children by layout id, places
 * four vertical guidelines and hands each child a constraint-block class holding the anchors it
 * needs. Only the seek bar's block receives the two visibility flags.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.constraintlayout.compose.ConstraintSetScope

internal class AnimationConstraintSet(
    private val isLeftImgVisible: Boolean,
    private val isRightImgVisible: Boolean
) : (ConstraintSetScope) -> Unit {
    override fun invoke(set: ConstraintSetScope) {
        // These strings are the layout ids the children must carry for these constraints to reach
        // them.
        val leftImage = set.createRefFor("leftImage")
        val rightImage = set.createRefFor("rightImage")
        val motionBg = set.createRefFor("motionBg")
        val seekBar = set.createRefFor("seekBar")
        // Guidelines are fractions of the parent width
        val guideline1 = set.createGuidelineFromStart(0.186f)
        // On a 360dp-wide parent, guideline1 and guideline2 each sit about 67dp in from their
        // edge, and the 0.067 guidelines about 24dp in.
        val guideline2 = set.createGuidelineFromEnd(0.186f)
        val guidelineStart = set.createGuidelineFromStart(0.067f)
        val guidelineEnd = set.createGuidelineFromEnd(0.067f)

        set.constrain(leftImage, LeftImageConstraints(guideline1))
        set.constrain(rightImage, RightImageConstraints(guideline2))
        // The background takes the left image's reference as well as guideline2, so leftImage is
        // created above before this call.
        set.constrain(motionBg, MotionBgConstraints(leftImage, guideline2))
        set.constrain(
            seekBar,
            SeekBarConstraints(
                isLeftImgVisible,
                guideline1, guidelineStart,
                isRightImgVisible,
                guideline2, guidelineEnd
            )
        )
    }

}
