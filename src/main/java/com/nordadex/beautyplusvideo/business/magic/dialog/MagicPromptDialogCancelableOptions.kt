/*
 * Passes the caller's cancelable flag into dialog navigation options by setting it on the
 * background builder.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import com.nordadex.androidx.navigation.fragment.dialog.DialogNavOptionsBuilder

internal class MagicPromptDialogCancelableOptions(private val cancelable: Boolean) :
    (DialogNavOptionsBuilder) -> Unit {
    override fun invoke(showDialog: DialogNavOptionsBuilder) {
        showDialog.backgroundBuilder.cancelable = cancelable
    }
}
