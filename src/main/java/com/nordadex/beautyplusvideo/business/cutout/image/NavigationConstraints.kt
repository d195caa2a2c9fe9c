/*
 * Places a view between the parent's top and the navigation element's top, spanning the parent
 * horizontally.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.nordadex.beautyplusvideo.business.album.AlbumConstraints

internal class NavigationConstraints(
    private val navigation: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {


    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(navigation.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Then hands the Dimension companion and this same scope to AlbumConstraints, after
            // the edge links are set.
            AlbumConstraints.applyFillConstraints(Dimension, scope)
        }
    }
}
