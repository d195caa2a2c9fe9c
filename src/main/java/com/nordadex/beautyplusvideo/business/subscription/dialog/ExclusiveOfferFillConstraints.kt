package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.b_2
import com.nordadex.beautyplusvideo.business.album.AlbumConstraints

/**
 * Applies Dimension.Companion.a through AlbumConstraints first, then b(content), on the same
 * scope.
 */
internal fun exclusiveOfferFillConstraints(content: b_2): (ConstrainScope.() -> Unit) = {
    AlbumConstraints.applyDimension(Dimension.Companion.a, this)
    b(content)
}
