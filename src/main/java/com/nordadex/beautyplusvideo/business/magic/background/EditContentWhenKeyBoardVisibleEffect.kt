/*
 * Moves focus to the field tied to focusRequester and then, one frame later, asks the keyboard
 * controller to show the keyboard. The CoroutineScope argument is not read.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame

internal class EditContentWhenKeyBoardVisibleEffect(
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(value: CoroutineScope) {
    focusRequester.requestFocus()
    // Waits for the next frame before showing the keyboard.
    awaitFrame()
    // With a null controller the keyboard is not shown, but focus has still been requested.
    keyboardController?.show()
  }
}
