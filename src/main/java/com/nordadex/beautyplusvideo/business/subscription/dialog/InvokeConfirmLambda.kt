/*
 * Wraps onConfirm as a no-argument function; each invoke calls it once.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

internal class InvokeConfirmLambda(
    private val onConfirm: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onConfirm()
    }
}
