/*
 * Turns restore callbacks into a result for a suspended caller, resuming the continuation with
 * true when the restored purchases grant a lifetime or subscription entitlement and with false on
 * error.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.konnect.logger.Logger
import com.nordadex.purchases.purchase.data.MTGPurchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import callbacks.RestoreListener

class RestorePurchaseCallback(
    private val continuation: Continuation<Boolean>,
    private val repository: BillingRepository,
) : RestoreListener {

    override fun onRestoreSuccess(purchases: List<MTGPurchase>?) {

        Logger.debug("BillingRepository") { "handle SubsPurchase on restore" }

        val succLifetime = repository.handleInAppPurchase(purchases.orEmpty())
        // Because || short-circuits, handleSubsPurchase runs only when handleInAppPurchase
        // returned false; a null list is treated as empty.
        continuation.resume(succLifetime || repository.handleSubsPurchase(purchases.orEmpty()))
    }

    override fun onError(resultCode: Int) {
        Logger.debug("BillingRepository") { "restore error = $resultCode" }
        continuation.resume(false)
    }
}
