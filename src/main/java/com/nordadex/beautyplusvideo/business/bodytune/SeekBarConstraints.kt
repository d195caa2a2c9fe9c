/*
 * Constraint block linking the scope's d, f and e to the parent's b, d and c, the last with a 6 dp
 * margin.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object SeekBarConstraints: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
            with(scope) {
                d.linkTo(parent.b)
                f.linkTo(parent.d)
                e.linkTo(parent.c,6.dp)
            }
    }
}
