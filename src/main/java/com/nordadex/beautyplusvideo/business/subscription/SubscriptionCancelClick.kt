/*
 * Wraps an optional cancel callback in a function that ignores null.
 */
package com.nordadex.beautyplusvideo.business.subscription

private class SubscriptionCancelClick(
    private val onCancel: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onCancel?.invoke()
    }
}
