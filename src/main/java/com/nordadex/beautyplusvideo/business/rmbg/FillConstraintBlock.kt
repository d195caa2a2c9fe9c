/*
 * Shared ConstrainScope lambda that links g to the scope's c.e anchor, calls ConstrainScope.a with
 * c, then sets two Dimensions.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

val FillConstraintBlock: (ConstrainScope) -> Unit = {
        scope: ConstrainScope ->
    scope.g.linkTo(scope.c.e)

    ConstrainScope.a(scope, scope.c)

    scope.i(Dimension.a())
    scope.h(Dimension.b())
}
