/*
 * Feeds the in-app product query's answer into BillingRepository's replayed products flow.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.android.billingclient.api.ProductDetails
import com.nordadex.androidx.arch.core.App
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.launch
import qf.ProductQueryCallback
import rf.ProductMapper

/** Answer of the in-app product query: its products, priced by their one-time offers, by product id. */
class QueryInAppProductsCallback(
    private val repository: BillingRepository,
) : ProductQueryCallback {

    override fun onSuccess(productDetailsList: MutableList<ProductDetails>?) {
        // A null list yields an empty map, and when two products share an id the later one is
        // kept.
        val products = productDetailsList.orEmpty().map(ProductMapper::map).associateBy { it.productId }
        // emit suspends, hence the launch; with replay 1, collectors that start later still get
        // this map.
        App.scope.launch { repository.mutableInAppProductsFlow.emit(products) }
    }

    /**
     * Errors are only logged, and the flow keeps its previous map.
     */
    override fun onError(message: String?) {
        Logger.debug("BillingRepository") { "query in-app sku info error = $message" }
    }
}
