/*
 * Lazily builds a log line with the number of purchases the global listener received, counted only
 * when the line is invoked.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.purchases.purchase.data.MTGPurchase

internal class GlobalListenerLog(
    private val purchases: List<MTGPurchase>
): () -> String {

    override fun invoke(): String {
        return "handle SubsPurchase on global listener:${purchases.size}"
    }

}
