package com.nordadex.beautyplusvideo.data.repository.billing

import androidx.compose.ui.draw.f
import com.nordadex.konnect.logger.Logger
import com.nordadex.purchases.purchase.data.MTGPurchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import vf.RestoreCallback

class RestorePurchaseCallback(
    private val continuation: Continuation<Boolean>,
    private val repository: BillingRepository,
) : RestoreCallback {

    override fun onSuccess(purchases: List<MTGPurchase>) {

        Logger.b(f.f(), "BillingRepository", null, { "handle SubsPurchase on restore" }, 2, null)

        // The in-app handling always runs first. The || skips handleSubsPurchase when it already
        // returned true.
        val succLifetime = repository.handleInAppPurchase(purchases)
        continuation.resume(succLifetime || repository.handleSubsPurchase(purchases))
    }

    override fun onError(resultCode: Int) {
        Logger.b(f.f(), "BillingRepository", null, { "restore error = $resultCode" }, 2, null)
        // Resuming with false keeps the suspended caller from waiting forever. Each path resumes
        // exactly once.
        continuation.resume(false)
    }
}
