package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Fills both dimensions to the constraints first, then centres on content, on the same scope.
 */
internal fun exclusiveOfferFillConstraints(content: ConstrainedLayoutReference): (ConstrainScope.() -> Unit) = {
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
    centerTo(content)
}
