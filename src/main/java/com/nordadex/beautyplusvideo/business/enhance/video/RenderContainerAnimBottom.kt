/*
 * Supplies the animation spec for a Dp transition. Every segment gets a spring with stiffness
 * 1500f and default damping.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.i0_2
import androidx.compose.ui.unit.Dp

internal class RenderContainerAnimBottom : Function1<Transition.Segment<i0_2>, FiniteAnimationSpec<Dp>> {

    /**
     * The segment argument is ignored, so changes in either direction animate the same way.
     */
    override fun invoke(p1: Transition.Segment<i0_2>): FiniteAnimationSpec<Dp> {
        return spring(stiffness = 1500f)
    }
}
