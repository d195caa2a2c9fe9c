package com.nordadex.beautyplusvideo.business.album

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

object TextLinkConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        z_2.a_2.a(constrainAs.d, constrainAs.c.b, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(constrainAs.f, constrainAs.c.d, 0.0f, 0.0f, 6, null)
        r_2.a_2.a(constrainAs.e, constrainAs.c.c, 0.0f, 0.0f, 6, null)
        r_2.a_2.a(constrainAs.g, constrainAs.c.e, 0.0f, 0.0f, 6, null)
        // Fill is applied after the links here, unlike VideoItemLinkConstraints; the same four
        // parent sides and mask 6 are used.
        AlbumConstraints.applyFillConstraints(Dimension.Companion.a, constrainAs)
    }
}
