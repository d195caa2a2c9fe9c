/*
 * Renders TermsAgreementGdprDialog for preview, passing confirm and cancel callbacks that discard
 * their values and do nothing.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable

@Composable
internal fun TermsAgreementGdprDialog_LightPreview() {
    TermsAgreementGdprDialog(
        onConfirm = LightPreviewBooleanCallback,
        onCancel = LightPreviewBooleanObjectCallback
    )
}
