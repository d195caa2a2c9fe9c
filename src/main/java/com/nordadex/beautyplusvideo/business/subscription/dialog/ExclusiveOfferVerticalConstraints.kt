package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2

/**
 * Both margins are negative, offsetting against the usual direction by 42dp and 10dp.
 */
internal fun exclusiveOfferVerticalConstraints(content: b_2): (ConstrainScope.() -> Unit) = {
    g.linkTo(content.c, (-42).dp)
    f.linkTo(content.d, (-10).dp)
}
