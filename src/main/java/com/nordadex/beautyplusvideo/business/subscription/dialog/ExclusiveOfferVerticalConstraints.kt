/*
 * Puts an element's top 42dp above content's top and its end 10dp past content's end, so it sits
 * off that corner.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal fun exclusiveOfferVerticalConstraints(content: ConstrainedLayoutReference): (ConstrainScope.() -> Unit) = {
    top.linkTo(content.top, (-42).dp)
    end.linkTo(content.end, (-10).dp)
}
