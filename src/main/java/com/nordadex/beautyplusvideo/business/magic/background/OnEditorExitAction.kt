/*
 * Wraps the exit callback as a no-argument action that always passes true.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal class OnEditorExitAction(
    private val onEditorExit: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEditorExit(true)
    }
}
