/*
 * Shows a Compose loading dialog registered as a navigation destination under a fixed route key.
 * Both the cancel button and a cancel request record "isPositive" as false, so the caller sees a
 * negative result.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import androidx.compose.runtime.Composable
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.beautyplusvideo.basic.BasicDialog

class MagicAiLoadingDialog : BasicDialog() {
    companion object Factory :
        DialogDestination<MagicAiLoadingDialog>("magic_ai_loading_dialog")

    override fun onCreateView(): @Composable () -> Unit {
        return {
            // The button closes the dialog itself, passing the result with it, while canCancel
            // only stores the result and lets the dialog close.
            MagicAiLoadingDialogView(onCancelButtonClick = {
                dismissWithResults("isPositive" to false)
            })
        }
    }

    // Cancelling reports a negative result and allows the dialog to close.
    override suspend fun canCancel(): Boolean {
        setResult("isPositive", false)
        return true
    }
}
