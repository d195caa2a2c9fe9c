/*
 * Routes purchase updates to BillingRepository. In-app handling is tried first, then
 * subscriptions. The coroutine fallback runs only when neither claims the purchases. Order ids are
 * logged afterwards.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.konnect.logger.Logger

import com.nordadex.androidx.arch.core.App

import kotlinx.coroutines.launch

import callbacks.PurchaseListener
import com.nordadex.purchases.purchase.data.MTGPurchase as Purchase

class PurchaseUpdateListener(val repository: BillingRepository) : PurchaseListener {

    override fun onPurchasesUpdated(purchases: List<Purchase>) {

        Logger.debug("BillingRepository") {
            "purchases = $purchases"
        }

        // Short-circuit order matters: handleSubsPurchase runs only if handleInAppPurchase
        // returned false.
        if (!repository.handleInAppPurchase(purchases) && !repository.handleSubsPurchase(purchases)) {
            App.scope.launch {
                repository.handlePurchaseFallback()
            }
        }

        // This runs on every update, whichever branch handled it, and does not wait for the
        // launched fallback.
        repository.logOriginalOrderId()
    }
}
