/*
 * Hands the exit request to the screen's checkExitConfirm and adds no logic of its own.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class ExitConfirmAction(private val screen: VideoStudioScreen) : () -> Unit {
    override fun invoke() {
        screen.checkExitConfirm()
    }
}
