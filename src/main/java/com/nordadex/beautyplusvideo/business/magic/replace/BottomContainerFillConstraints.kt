package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.z_2
import com.nordadex.beautyplusvideo.business.album.AlbumConstraints

internal class BottomContainerFillConstraints(
    private val bottomContainer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Every link here uses zero for both offsets, so this element sits on bottomContainer and
        // the scope's own anchors without spacing.
        constrainScope.f(constrainScope.c.c, bottomContainer.c, 0.0F, 0.0F)
        z_2.a_2.a(constrainScope.d, constrainScope.c.b, 0.0F, 0.0F, 6, null)
        z_2.a_2.a(constrainScope.f, constrainScope.c.d, 0.0F, 0.0F, 6, null)
        // Sizing comes only from this call, after all links are set.
        AlbumConstraints.applyFillConstraints(Dimension.Companion.a, constrainScope)
    }
}
