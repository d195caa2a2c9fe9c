/*
 * Anchors an element to the parent's bottom-start corner with a 16 dp margin on each side. It sets
 * no width or height.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object LoadingPageInsetConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(anchor = parent.start, margin = 16.dp)
            bottom.linkTo(anchor = parent.bottom, margin = 16.dp)
        }
    }
}
