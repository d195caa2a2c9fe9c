/*
 * Private singleton function object whose invoke does nothing when called.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

private object LifetimeOfferViewPreview : () -> Unit {
    override fun invoke() {
    }
}
