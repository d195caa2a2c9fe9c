/*
 * Runs after a successful SubsPurchase. If the product is a SubscriptionProduct, it sends an event
 * through adjustRepository that carries the revenue and currency code, and l_2.j or l_2.i chooses
 * which event. It then stores the purchase's expiry time and resumes the waiting caller with the
 * order id, and it does so even when the event is skipped.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import android.util.Log
import androidx.compose.ui.l_2
import com.nordadex.purchases.purchase.data.MTGPurchase
import com.nordadex.purchases.purchase.data.SubsPurchase
import kotlinx.coroutines.CoroutineScope
import product.Product
import product.SubscriptionProduct
import kotlin.coroutines.Continuation

class PurchaseSuccessSubsBlock(
    private val repository: BillingRepository,
    private val product: Product,
    private val purchase: MTGPurchase,
    private val continuation: Continuation<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (product as? SubscriptionProduct)?.let {
            val subscriptionProduct = it
            val paramsMap = hashMapOf<String, String>()
            val price = l_2.l(subscriptionProduct)
            // keep only the span from the first to the last digit (ASCII or Arabic-Indic)
            var startIndex = price.indexOfFirst { c -> c in '\u0660'..'\u0669' || c in '0'..'9' }
            // With no digit, both ends fall back to the string's bounds, so the whole text is
            // kept; an empty string gives an empty revenue.
            if (startIndex < 0) startIndex = 0
            var endIndex = price.indexOfLast { c -> c in '\u0660'..'\u0669' || c in '0'..'9' }
            if (endIndex < 0) endIndex = price.length - 1
            // Example: "US$4.99" gives start 3 and end 6, so revenue is "4.99".
            val revenue = price.substring(startIndex, endIndex + 1)
            paramsMap["revenue"] = revenue
            paramsMap["currency"] = subscriptionProduct.price_currency_code
            Log.d("PurchaseLog", "onPurchaseSuccess ${l_2.l(subscriptionProduct)} ${subscriptionProduct.price_currency_code}")
            // l_2.j is checked first, so when both j and i are true only "Sub_Yearly" is sent.
            when {
                l_2.j(subscriptionProduct) -> {
                    repository.adjustRepository.adjustEvent(
                        "Sub_Yearly",
                        paramsMap
                    )
                }

                l_2.i(subscriptionProduct) -> {
                    repository.adjustRepository.adjustEvent(
                        "Sub_Monthly",
                        paramsMap
                    )
                }

                else -> { // nothing to do
                }
            }
        }

        repository.billingPreferences.setSubExpireTimeMs((purchase as SubsPurchase).expireTimeMs)
        continuation.resumeWith(Result.success(purchase.orderId))
    }
}
