/*
 * Turns a nullable feedback callback into a function, doing nothing when null.
 */
package com.nordadex.beautyplusvideo.business.subscription

private class SubscriptionFeedbackClick(
    private val onClickFeedback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onClickFeedback?.invoke()
    }
}
