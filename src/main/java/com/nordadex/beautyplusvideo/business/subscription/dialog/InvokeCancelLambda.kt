/*
 * Wraps onCancel as a no-argument function; each invoke calls it once.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

internal class InvokeCancelLambda(
    private val onCancel: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onCancel()
    }
}
