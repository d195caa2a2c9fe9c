/*
 * Adds a painter-drawing element to a modifier chain, handing the painter and its sizing,
 * alignment, scaling, alpha and color-filter options to PainterElement unchanged.
 */
@file:JvmName("n_2")

package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.a_2
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.z_2
import androidx.compose.ui.layout.c_2

fun Modifier.a(
    painter: Painter,
    sizeToIntrinsics: Boolean = true,
    alignment: a_2 = a_2.a_3.f,
    contentScale: c_2 = c_2.a_2.e,
    alpha: Float = 1.0f,
    colorFilter: z_2? = null
) = this then PainterElement(painter, sizeToIntrinsics, alignment, contentScale, alpha, colorFilter)
