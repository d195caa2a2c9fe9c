/*
 * Reacts to billing client setup. When setup reports OK, it refreshes the Firebase id in the
 * background and requests product details from the store. Two queries go to the shared store
 * client: one for the two subscription products and one for the lifetime in-app product, and each
 * query has its own repository callback. Any other response code is only logged. No query is sent
 * while the store holder has no client.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import analytics2.EventTracker
import android.util.Log
import com.nordadex.konnect.logger.Logger
import billing.ProductQueryListener
import com.android.billingclient.api.BillingClient
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.business.subscription.VMK_PRODUCT_ID
import kotlinx.coroutines.launch
import listener.BillingSetupListener
import store.StoreHolder

class InitAwsSdkListener(
    private val repository: BillingRepository
) : BillingSetupListener(){

    override fun onBillingClientSetupFinished() {
        Logger.debug("BillingRepository") { "onBillingClientSetupFinished" }
    }

    override fun onBillingSetupFinished(billingResponseCode: Int) {
        Logger.debug("BillingRepository") { "billingResponseCode = $billingResponseCode" }

        if (billingResponseCode == BillingClient.BillingResponseCode.OK) {

            // Runs on the app scope so the suspending Firebase id fetch does not block this
            // callback, and it proceeds alongside the product queries below.
            App.scope.launch {
                repository.updateFirebaseId()
            }

            // 查询订阅商品
            val subsList = listOf(
                "smartvideo.subs.month1.func00.lev00.ver3",
                "smartvideo.subs.month12.func00.lev0.ver3"
            )
            val callback = QuerySubProductsCallback(repository)
            val storeClient = StoreHolder.getInstance().client
            // 计费管理器未就绪时不查询
            if (storeClient != null) {
                Log.d("d", "query skuList - $subsList")
                // The event is recorded before the query is dispatched, so it marks the start of
                // the request even if the query later fails.
                EventTracker.getInstance().recordEvent("requestProduct", "requestStart", null, null)
                val billingManager = storeClient.billingClient
                val queryListener = ProductQueryListener(billingManager, callback, subsList, BillingClient.ProductType.SUBS)
                Log.i("n", "queryProductAsync itemType-subs")
                storeClient.execute(queryListener)
                // The lifetime product is in-app: Play answers it only to a query of that type.
                storeClient.execute(ProductQueryListener(billingManager, QueryInAppProductsCallback(repository),
                    listOf(VMK_PRODUCT_ID), BillingClient.ProductType.INAPP))
            }
        }
    }

}
