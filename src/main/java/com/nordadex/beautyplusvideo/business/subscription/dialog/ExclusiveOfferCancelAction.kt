/*
 * Wraps onCancel in a new lambda that forwards each call.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

internal fun exclusiveOfferCancelAction(onCancel: () -> Unit): () -> Unit = {
    onCancel()
}
