/*
 * Builds, only when invoked, a log line naming the lifetime purchase order being reset.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.purchases.purchase.data.MTGPurchase

private class ResetLifetimePurchaseMessage(
    private val order: MTGPurchase,
) : () -> String {
    override fun invoke(): String {
        return "resetLifetimePurchase = $order"
    }
}
