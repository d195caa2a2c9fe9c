/*
 * Lazily builds a log line from the lifetime purchase's string form, formatted only when the
 * logger asks for it.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.purchases.purchase.data.MTGPurchase

internal class LifetimePurchaseLog(
    private val purchase: MTGPurchase
): () -> String {

    override fun invoke(): String {
        return "lifetimePurchase :$purchase"
    }
}
