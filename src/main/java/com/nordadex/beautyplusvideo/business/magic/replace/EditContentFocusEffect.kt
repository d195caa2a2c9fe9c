/*
 * A suspending effect that focuses a field through its FocusRequester, then shows the software
 * keyboard when a controller exists.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame

internal class EditContentFocusEffect(
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
        // Waits one frame so the focus request applies before the keyboard is shown.
        awaitFrame()
        keyboardController?.show()
    }
}
