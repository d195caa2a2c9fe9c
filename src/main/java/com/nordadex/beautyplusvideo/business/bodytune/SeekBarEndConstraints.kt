/*
 * Applies the same links as SeekBarConstraints: d to parent b, f to parent d, and e to parent c
 * with 6 dp.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object SeekBarEndConstraints:Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            d.linkTo(parent.b)
            f.linkTo(parent.d)
            e.linkTo(parent.c, 6.dp)
        }
    }
}
