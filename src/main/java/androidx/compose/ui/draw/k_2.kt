/*
 * Holds a replaceable drawing block that runs with a d_2 receiver.
 */
package androidx.compose.ui.draw

import b0.d_2

internal class k_2(
    var block: d_2.() -> Unit
)
