@file:JvmName("j_2")

package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import b0.d_2
import b0.f

/**
 * Appends a DrawBehindElement wrapping onDraw after this modifier's existing elements.
 */
fun Modifier.a(onDraw: (f) -> Unit): Modifier = then(DrawBehindElement(onDraw))

// The build block is passed on untyped; the element decides what it is called with.
@Suppress("UNCHECKED_CAST")
fun b(onBuildDrawCache: Function1<*, *>): Modifier =
    Modifier.then(DrawWithCacheElement(onBuildDrawCache as Function1<Any?, Nothing>))

/**
 * The d_2 receiver block is wrapped in a DrawWithContentElement chained after this modifier.
 */
fun Modifier.c(onDraw: d_2.() -> Unit): Modifier =
    then(DrawWithContentElement(onDraw))
