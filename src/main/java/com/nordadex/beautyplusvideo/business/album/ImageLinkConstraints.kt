package com.nordadex.beautyplusvideo.business.album

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

/**
 * Same sides and mask as VideoItemLinkConstraints, but anchored to imageRef. Because imageRef is
 * fixed when built, a different reference needs a new instance.
 */
class ImageLinkConstraints(
    private val imageRef: b_2
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        AlbumConstraints.applyFillConstraints(Dimension.Companion.a, constrainAs)
        // Anchored to the image reference instead of the parent
        z_2.a_2.a(constrainAs.d, imageRef.b, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(constrainAs.f, imageRef.d, 0.0f, 0.0f, 6, null)
        r_2.a_2.a(constrainAs.e, imageRef.c, 0.0f, 0.0f, 6, null)
        r_2.a_2.a(constrainAs.g, imageRef.e, 0.0f, 0.0f, 6, null)
    }
}
