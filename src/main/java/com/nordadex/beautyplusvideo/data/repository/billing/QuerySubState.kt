package com.nordadex.beautyplusvideo.data.repository.billing

import androidx.compose.ui.draw.f
import com.nordadex.konnect.logger.Logger
import com.nordadex.purchases.purchase.data.MTGPurchase
import app.billing.PurchaseManager

internal suspend fun BillingRepository.querySubState() {
    val orders = PurchaseManager.getProvider().orders
    orders.forEach { order: MTGPurchase ->
        Logger.b(f.f(), "BillingRepository", null, {
            "orders = ${order.productId} ${order.paymentType} ${order.purchaseState}"
        }, 2, null)
        // Any order with paymentType 2 stores -1, which ActiveStateCollector reads as active. The
        // recent subscription is then skipped.
        if (order.paymentType == 2) {
            billingPreferences.setSubExpireTimeMs((-1).toLong())
            // This returns from querySubState itself, because forEach is inline.
            return
        }
    }

    val recentSubsPurchase = PurchaseManager.getProvider().recentSubsPurchase
    Logger.b(f.f(), "BillingRepository", null, { "sub expireTimeMs = ${recentSubsPurchase?.expireTimeMs ?: 0L}" }, 2, null)
    // With no recent subscription, 0 is stored, which counts as inactive.
    val expireTimeMs = recentSubsPurchase?.expireTimeMs ?: 0L
    billingPreferences.setSubExpireTimeMs(expireTimeMs)
}
