/*
 * Turns the dialog's result state into one Boolean for the caller's dismiss callback.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import com.nordadex.androidx.navigation.fragment.dialog.DialogResultState

class MagicAiLoadingDialogDismissResult(val onDismiss: (Boolean) -> Unit) :
    (DialogResultState) -> Unit {

    override fun invoke(result: DialogResultState) {
        // A missing or null "isPositive" compares unequal to true, so it counts as false.
        onDismiss(result.getBoolean("isPositive") == true)
    }
}
