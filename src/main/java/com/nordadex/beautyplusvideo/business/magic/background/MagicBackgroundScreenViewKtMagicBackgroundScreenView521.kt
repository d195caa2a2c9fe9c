/*
 * Click handler that hides the soft keyboard first, then runs onTrailingContentClick; the callback
 * still runs when the controller is null.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class MagicBackgroundScreenViewKtMagicBackgroundScreenView521(
    private val keyboardController: SoftwareKeyboardController?,
    private val onTrailingContentClick: () -> Unit,
) :
    () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        onTrailingContentClick.invoke()
    }
}
