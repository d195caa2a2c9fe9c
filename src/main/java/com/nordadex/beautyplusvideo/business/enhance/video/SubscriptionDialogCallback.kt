package com.nordadex.beautyplusvideo.business.enhance.video

/**
 * A single shared instance that keeps no state, so any caller may reuse it.
 */
object SubscriptionDialogCallback : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        // The dialog result is not used here.
    }
}
