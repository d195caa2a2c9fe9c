/*
 * Sizes and places a composable to match a given image reference. All four sides link to the
 * image's matching sides, and both dimensions stretch between those links, so the element overlays
 * the image's bounds.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ImageLinkConstraints(
    private val imageRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // fillToConstraints spans the distance between the two edges linked on each axis below.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
        // Anchored to the image reference instead of the parent
        constrainAs.start.linkTo(imageRef.start)
        constrainAs.end.linkTo(imageRef.end)
        constrainAs.top.linkTo(imageRef.top)
        constrainAs.bottom.linkTo(imageRef.bottom)
    }
}
