/*
 * Hides the recommend dialog through the subscription state holder.
 */
package com.nordadex.beautyplusvideo.business.album

private class HideRecommendDialogAction(private val screen: AlbumScreen) : () -> Unit {

    override operator fun invoke() {
        screen.subscriptionStateHolder.setRecommendDialogVisibility(false)
    }
}
