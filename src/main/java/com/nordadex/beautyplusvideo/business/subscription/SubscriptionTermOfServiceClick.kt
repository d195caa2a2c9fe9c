/*
 * Forwards invocation to the terms-of-service callback, or does nothing if it is null.
 */
package com.nordadex.beautyplusvideo.business.subscription

private class SubscriptionTermOfServiceClick(
    private val onClickTermOfService: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onClickTermOfService?.invoke()
    }
}
