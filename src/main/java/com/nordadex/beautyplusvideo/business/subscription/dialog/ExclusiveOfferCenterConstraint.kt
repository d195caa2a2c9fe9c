/*
 * Builds a constraint block that centres an element on its parent.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.constraintlayout.compose.ConstrainScope

internal fun exclusiveOfferCenterConstraint(): (ConstrainScope.() -> Unit) = {
    centerTo(parent)
}
