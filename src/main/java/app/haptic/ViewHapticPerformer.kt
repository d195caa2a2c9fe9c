/*
 * Forwards haptic types 0 and 9 to the target view, and any other type does nothing.
 */
package app.haptic

import android.view.View

class ViewHapticPerformer(
    val targetView: View,
) : EffectBase {
    override fun performHaptic(type: Int) {
        when (type) {
            0 -> targetView.performHapticFeedback(0)
            9 -> targetView.performHapticFeedback(9)
        }
    }
}
