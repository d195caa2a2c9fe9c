package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2

/**
 * ConstrainScope.a runs on this scope before the 20dp link to content.
 */
internal fun exclusiveOfferEndConstraints(content: b_2): (ConstrainScope.() -> Unit) = {
    ConstrainScope.a(this, c)
    e.linkTo(content.e, 20.dp)
}
