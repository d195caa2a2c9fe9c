package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

/**
 * Named constraint block holding the cover reference; each call to invoke attaches two anchors,
 * one to that cover and one to the parent.
 */
internal class ProTipsCoverConstraints(private val proTipsCover: b_2) :
    (ConstrainScope) -> Unit {
    override fun invoke(createRef: ConstrainScope) {
        // Link one anchor to the pro-tips cover and the other to the parent, both with default margins
        r_2.a_2.a(createRef.g, proTipsCover.c, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(createRef.f, createRef.c.d, 0.0f, 0.0f, 6, null)
    }
}
