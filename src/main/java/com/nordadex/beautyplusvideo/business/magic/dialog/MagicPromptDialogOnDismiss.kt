/*
 * Turns a dialog result into a plain boolean for a callback, where a missing or non-true
 * "isPositive" counts as false.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import com.nordadex.androidx.navigation.fragment.dialog.DialogResultState

internal class MagicPromptDialogOnDismiss(private val onDismiss: (Boolean) -> Unit) :
    (DialogResultState) -> Unit {
    override fun invoke(result: DialogResultState) {
        onDismiss(result.getBoolean("isPositive") == true)
    }
}
