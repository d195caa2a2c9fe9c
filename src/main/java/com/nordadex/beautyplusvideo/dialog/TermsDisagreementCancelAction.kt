/*
 * Wraps a no-argument cancel callback and forwards each invocation to it.
 */
package com.nordadex.beautyplusvideo.dialog

internal class TermsDisagreementCancelAction(
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancel()
    }
}
