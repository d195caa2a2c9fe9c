/*
 * Adds a shadow only when elevation is positive, using l0_2.a for both shadow colors and no
 * clipping to the shape; otherwise returns the receiver unchanged.
 */
@file:JvmName("q_2")

package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.e1_2
import androidx.compose.ui.graphics.j0_2
import androidx.compose.ui.graphics.l0_2
import androidx.compose.ui.platform.InspectableValueKt

fun Modifier.shadow(
    elevation: Float,
    shape: e1_2
): Modifier {
    val shadowColor = l0_2.a
    val clipBounds = false
    return if (elevation.compareTo(0f) > 0) {
        InspectableValueKt.a(
            this,
            InspectableValueKt.a,
            j0_2.a(Modifier, `ShadowKt$shadow$2$1`(elevation, shape, clipBounds, shadowColor, shadowColor))
        )
    } else {
        this
    }
}
