/*
 * Wraps onConfirm in a new lambda that forwards each call.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

internal fun exclusiveOfferConfirmAction(onConfirm: () -> Unit): () -> Unit = {
    onConfirm()
}
