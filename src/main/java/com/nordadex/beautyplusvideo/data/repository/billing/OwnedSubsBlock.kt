/*
 * Coroutine body launched by PurchaseSubsCallback for an owned SubsPurchase: it stores the
 * purchase's expiry time, then resumes the waiting caller with the order id.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.purchases.purchase.data.MTGPurchase
import com.nordadex.purchases.purchase.data.SubsPurchase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class OwnedSubsBlock(
    private val repository: BillingRepository,
    private val purchase: MTGPurchase,
    private val continuation: Continuation<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast requires a SubsPurchase, which the callback's SubsPurchase branch guarantees.
        repository.billingPreferences.setSubExpireTimeMs((purchase as SubsPurchase).expireTimeMs)
        continuation.resumeWith(Result.success(purchase.orderId))
    }
}
