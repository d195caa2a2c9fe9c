/*
 * Invokes the privacy-policy callback if one was given, otherwise does nothing.
 */
package com.nordadex.beautyplusvideo.business.subscription

private class SubscriptionPrivacyPolicyClick(
    private val onClickPrivacyPolicy: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onClickPrivacyPolicy?.invoke()
    }
}
