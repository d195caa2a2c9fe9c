/*
 * Another private no-argument function object, and calling its invoke has no effect.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

private object LifetimeOfferViewPreviewNoOp : () -> Unit {
    override fun invoke() {
    }
}
