/*
 * Shows the magic prompt as a navigation dialog and reports the user's choice as an "isPositive"
 * result: true only from the positive button, false on cancel or dismiss.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import androidx.compose.runtime.Composable
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.beautyplusvideo.basic.BasicDialog

class MagicPromptDialog : BasicDialog() {

    companion object Factory : DialogDestination<MagicPromptDialog>("magic_prompt_dialog")

    /**
     * Cancelling stores a false result before it is allowed, so a cancel is reported as a negative
     * choice.
     */
    override suspend fun canCancel(): Boolean {
        setResult("isPositive", false)
        return true
    }

    override fun onCreateView(): @Composable (() -> Unit) {
        return {
            MagicPromptDialogView(cancelable = requireArguments().getBoolean("cancelable"), onPositiveButtonClick = {
                popWithResults("isPositive" to true)
            }, onCancelButtonClick = {
                dismissWithResults("isPositive" to false)
            })
        }
    }
}
