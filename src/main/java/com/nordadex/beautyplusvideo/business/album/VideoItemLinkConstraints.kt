package com.nordadex.beautyplusvideo.business.album

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

object VideoItemLinkConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Fill size is set first, then the four links pin each side to the parent.
        AlbumConstraints.applyFillConstraints(Dimension.Companion.a, constrainAs)
        // Default-argument form: the last two values are the defaults mask and marker
        z_2.a_2.a(constrainAs.d, constrainAs.c.b, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(constrainAs.f, constrainAs.c.d, 0.0f, 0.0f, 6, null)
        // Mask 6 marks both floats as defaulted; setting a margin needs mask 4, as in
        // MarginConstraints.
        r_2.a_2.a(constrainAs.e, constrainAs.c.c, 0.0f, 0.0f, 6, null)
        r_2.a_2.a(constrainAs.g, constrainAs.c.e, 0.0f, 0.0f, 6, null)
    }
}
