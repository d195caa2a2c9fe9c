/*
 * Renders TermsAgreementGdprDialog for preview, with confirm and cancel callbacks that ignore
 * their values and do nothing.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable

@Composable
internal fun TermsAgreementGdprDialog_DarkPreview() {
    TermsAgreementGdprDialog(
        onConfirm = DarkPreviewBooleanCallback,
        onCancel = DarkPreviewBooleanObjectCallback
    )
}
