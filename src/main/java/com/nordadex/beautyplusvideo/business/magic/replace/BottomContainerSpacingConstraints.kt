package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

internal class BottomContainerSpacingConstraints(
    private val bottomContainer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Offsets of 16 against the scope's own anchor and 8 against bottomContainer.
        z_2.a_2.a(constrainScope.d, constrainScope.c.b, 16.0F, 0.0F, 4, null)
        r_2.a_2.a(constrainScope.g, bottomContainer.c, 8.0F, 0.0F, 4, null)
    }
}
