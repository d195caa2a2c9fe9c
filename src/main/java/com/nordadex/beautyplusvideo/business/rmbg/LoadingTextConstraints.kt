/*
 * Constraint block that places an element horizontally between the end of
 * loadingAnimImageContainer and the start of loadingText. The element is centred vertically
 * because its top and bottom are both linked to the parent.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LoadingTextConstraints(private val loadingText: ConstrainedLayoutReference, private val loadingAnimImageContainer: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            // The width is left unset, so the element keeps its own width and is centred in the
            // gap between the two references.
            end.linkTo(anchor = loadingText.start)
            start.linkTo(anchor = loadingAnimImageContainer.end)
            top.linkTo(anchor = parent.top)
            bottom.linkTo(anchor = parent.bottom)
        }
    }
}
