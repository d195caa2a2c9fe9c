/*
 * Modifier node that draws by running its replaceable onDraw block in x.
 */
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import b0.d_2

internal class l_2(
    var onDraw: d_2.() -> Unit
) : Modifier.Node(), androidx.compose.ui.node.l_2 {
    override fun d_2.x() {
        onDraw()
    }
}
