/*
 * Wraps a no-argument confirm callback and forwards each invocation to it.
 */
package com.nordadex.beautyplusvideo.dialog

internal class TermsDisagreementConfirmAction(
    private val onConfirm: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
}
