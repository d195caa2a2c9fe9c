package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Centred horizontally on the parent before the 20dp link below content.
 */
internal fun exclusiveOfferEndConstraints(content: ConstrainedLayoutReference): (ConstrainScope.() -> Unit) = {
    centerHorizontallyTo(parent)
    top.linkTo(content.bottom, 20.dp)
}
