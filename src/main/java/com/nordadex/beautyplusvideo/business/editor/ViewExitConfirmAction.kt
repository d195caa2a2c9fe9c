/*
 * Forwards to the screen's checkExitConfirm with no extra logic, the same as ExitConfirmAction.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class ViewExitConfirmAction(private val screen: VideoStudioScreen) : () -> Unit {
    override fun invoke() {
        screen.checkExitConfirm()
    }
}
