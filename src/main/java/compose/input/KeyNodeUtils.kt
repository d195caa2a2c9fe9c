package compose.input

import android.view.KeyEvent
import androidx.compose.ui.node.e0_2
import keys.KeyEvents

/**
 * Walks from y.y up through parents, then reads Q.c.x1() on the node it stops at.
 */
internal fun e0_2.findAncestorNode(): e0_2 {
    var layoutNode = y.y
    // Walk up through the parents for as long as the parent has a `g` node,
    // stepping onto the parent itself when that node is flagged, else onto that node.
    while (layoutNode.z()?.g != null) {
        val parent = layoutNode.z()!!
        layoutNode = if (parent.g!!.f_3) parent else parent.g!!
    }
    // The `!!` throws NullPointerException when x1() yields null, so a result is never null.
    return layoutNode.Q.c.x1()!!
}

internal inline fun isKeyCode(event: KeyEvent, keyCode: Int): Boolean {
  // The key code is kept in the upper 32 bits of the packed key.
  return (KeyEvents.packedKey(event) shr 32).toInt() == keyCode
}

open class KeyNodeUtils {
  /**
   * The base version only adds a line to (top, 0).
   */
  open fun applyOffset(top: Float, bottom: Float, dx: Float, offset: PathBuilder) {
    offset.lineTo(top, 0f)
  }
}
