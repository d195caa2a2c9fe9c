/*
 * Modifier node that, in s1, passes its map to f.f(this).k.
 */
package androidx.compose.ui

import androidx.compose.runtime.q_2
import androidx.compose.ui.node.f

class d_2(var map: q_2) : Modifier.Node() {
    override fun s1() {
        f.f(this).k(map)
    }
}
