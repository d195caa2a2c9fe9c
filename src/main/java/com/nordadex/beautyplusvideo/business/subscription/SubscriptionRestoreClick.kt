/*
 * Runs the restore callback when present; with null, invoking does nothing.
 */
package com.nordadex.beautyplusvideo.business.subscription

private class SubscriptionRestoreClick(
    private val onClickRestore: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onClickRestore?.invoke()
    }
}
