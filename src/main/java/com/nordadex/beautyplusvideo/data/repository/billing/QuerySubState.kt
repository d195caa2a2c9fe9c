/*
 * Stores the subscription expiry in billingPreferences: any order with paymentType 2 stores -1;
 * otherwise the most recent subscription's expireTimeMs, or 0 if there is none, is stored.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.konnect.logger.Logger
import com.nordadex.purchases.purchase.data.MTGPurchase
import app.billing.PurchaseManager

internal suspend fun BillingRepository.querySubState() {
    val orders = PurchaseManager.getInstance().purchases
    orders?.forEach { order: MTGPurchase ->
        Logger.debug("BillingRepository") {
            "orders = ${order.productId} ${order.paymentType} ${order.purchaseState}"
        }
        if (order.paymentType == 2) {
            billingPreferences.setSubExpireTimeMs((-1).toLong())
            // This return leaves the whole function from inside forEach, so the later expiry write
            // is skipped.
            return
        }
    }

    val recentSubsPurchase = PurchaseManager.getInstance().recentSubsPurchase
    Logger.debug("BillingRepository") { "sub expireTimeMs = ${recentSubsPurchase?.expireTimeMs ?: 0L}" }
    val expireTimeMs = recentSubsPurchase?.expireTimeMs ?: 0L
    billingPreferences.setSubExpireTimeMs(expireTimeMs)
}
