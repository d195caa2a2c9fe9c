/*
 * Hides the subscription recommend dialog by clearing its visibility flag in the subscription
 * state holder.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class HideRecommendDialogAction(
    private val screen: VideoStudioScreen,
) : () -> Unit {
    override fun invoke() {
        screen.subscriptionStateHolder.setRecommendDialogVisibility(
            isVisible = false
        )
    }
}
