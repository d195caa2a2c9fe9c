/*
 * Click handler that first hides the software keyboard when a controller was supplied, then runs
 * onTrailingContentClick; with a null controller, only the callback runs.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class TrailingContentClickAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val onTrailingContentClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (keyboardController != null) {
            keyboardController.hide()
        }
        onTrailingContentClick()
    }
}
