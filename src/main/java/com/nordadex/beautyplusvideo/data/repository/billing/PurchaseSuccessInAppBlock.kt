/*
 * Coroutine body launched by PurchaseSubsCallback after a successful purchase that is not a
 * SubsPurchase: it stores -1 as the expiry time and resumes the waiting caller with the order id.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.purchases.purchase.data.MTGPurchase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class PurchaseSuccessInAppBlock(
    private val repository: BillingRepository,
    private val continuation: Continuation<String?>,
    private val purchase: MTGPurchase
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.billingPreferences.setSubExpireTimeMs(-1)
        continuation.resumeWith(Result.success(purchase.orderId))
    }
}
