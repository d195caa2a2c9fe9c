/*
 * Click handler that hides the soft keyboard first, then runs onLeadingContentClick; the callback
 * still runs when the controller is null.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class MagicBackgroundScreenViewKtMagicBackgroundScreenView511(
    private val keyboardController: SoftwareKeyboardController?,
    private val onLeadingContentClick: () -> Unit,
) :
    () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        onLeadingContentClick.invoke()
    }
}
