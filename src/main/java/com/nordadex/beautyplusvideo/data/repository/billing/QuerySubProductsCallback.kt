package com.nordadex.beautyplusvideo.data.repository.billing

import android.text.TextUtils
import androidx.compose.ui.draw.f
import com.nordadex.androidx.arch.core.App
import com.nordadex.konnect.logger.Logger
import f3.j_2
import kotlinx.coroutines.launch
import pf.Product
import pf.SubscriptionProduct
import qf.ProductQueryCallback
import rf.ProductMapper

class QuerySubProductsCallback(
    private val repository: BillingRepository,
) : ProductQueryCallback {

    /**
     * The cache is cleared before the empty check, so an empty or null result leaves it empty and
     * emits nothing to the purchase flow.
     */
    override fun onSuccess(productDetailsList: MutableList<j_2>?) {
        // cache the skuDetails
        this.repository.skuDetailsCache.clear()

        val products = mutableListOf<Product>()

        if(productDetailsList.isNullOrEmpty()) {
            Logger.b(f.f(), "BillingRepository", null, { "query subscription sku info empty" }, 2, null)
            return
        }

        for (prod in productDetailsList) {
            var product: Product? = null
            if (TextUtils.equals(prod.d, "inapp")){
                product = ProductMapper.map(prod)
            }else{
                val subscriptionOfferDetails = prod.i
                // Only the first offer detail supplies the base plan and offer id that the lookup
                // below matches on.
                val singleOfferDetail: j_2.d_2? =
                    if (subscriptionOfferDetails != null && subscriptionOfferDetails.size > 0) subscriptionOfferDetails[0] else null
                if (singleOfferDetail != null) {
                    val basePlanId = singleOfferDetail.a
                    val offerId = singleOfferDetail.b
                    if (TextUtils.equals(prod.d, "inapp")){
                        product = ProductMapper.map(prod)
                    }else{
                        //订阅产品,只选择产品的高价套餐,取最高和最低价格的套餐,并且取第一个高价和第一个低价
                        val productDetails: j_2.d_2? =
                            prod.i?.firstOrNull { details: j_2.d_2 ->
                                TextUtils.equals(
                                    details.b,
                                    offerId
                                ) && TextUtils.equals(details.a, basePlanId)
                            }

                        if (productDetails != null) {
                            val pricingPhases = productDetails.d
                            // recurrence mode 1: infinite recurring
                            var recurringPricingPhase: j_2.b_2? =
                                null
                            // Picks the highest-priced phase with f == 1; the strict comparison
                            // keeps the first one on ties. For phases 0 (f 2), 990000 (f 2) and
                            // 4990000 (f 1), this picks 4990000 micros, i.e. 4.99.
                            var maxPriceAmountMicros = Long.MIN_VALUE
                            for (pricingPhase in pricingPhases.a) {
                                val priceAmountMicros = pricingPhase.b
                                if (priceAmountMicros > maxPriceAmountMicros && pricingPhase.f == 1) {
                                    maxPriceAmountMicros = priceAmountMicros
                                    recurringPricingPhase = pricingPhase
                                }
                            }

                            // recurrence mode 2: finite recurring
                            var introductionPricingPhase: j_2.b_2? =
                                null
                            var minPriceAmountMicros = Long.MAX_VALUE
                            for (pricingPhase in pricingPhases.a) {
                                val priceAmountMicros = pricingPhase.b
                                // Zero-priced phases are skipped here so a free trial is never
                                // taken as the intro price. In the example above, this picks
                                // 990000.
                                if (priceAmountMicros < minPriceAmountMicros && priceAmountMicros != 0L && pricingPhase.f == 2) {
                                    minPriceAmountMicros = priceAmountMicros
                                    introductionPricingPhase = pricingPhase
                                }
                            }

                            //免费试用的套餐
                            var freeTrialPricingPhase: j_2.b_2? =
                                null
                            for (pricingPhase in pricingPhases.a) {
                                val priceAmountMicros = pricingPhase.b
                                // Takes the first zero-priced f == 2 phase and stops.
                                if (priceAmountMicros == 0L && pricingPhase.f == 2) {
                                    freeTrialPricingPhase = pricingPhase
                                    break
                                }
                            }

                            if (recurringPricingPhase === introductionPricingPhase) {
                                introductionPricingPhase = null
                            }
                            // Without an f == 1 phase no product is built, though the details are
                            // still cached below.
                            if (recurringPricingPhase != null) {
                                product = Product.Builder().apply {
                                    displayPrice = recurringPricingPhase.a
                                    displayPriceMicros = recurringPricingPhase.b
                                    productId = prod.c
                                    productType = prod.d
                                    formattedPrice = recurringPricingPhase.a
                                    priceAmountMicros = recurringPricingPhase.b
                                    priceCurrencyCode = recurringPricingPhase.c
                                    billingPeriod = recurringPricingPhase.d
                                    // An empty string means no free trial phase was found.
                                    trialPeriod = freeTrialPricingPhase?.d ?: ""
                                    title = prod.e
                                    description = prod.f_3
                                    if (introductionPricingPhase != null) {
                                        introFormattedPrice = introductionPricingPhase.a
                                        introPriceAmountMicros =
                                            introductionPricingPhase.b
                                        introBillingPeriod = introductionPricingPhase.d
                                        introBillingCycleCount =
                                            introductionPricingPhase.e
                                    }
                                    this.productDetails = prod
                                    subscriptionOffer = productDetails
                                }.build()
                            }
                        }
                    }
                }
            }

            if (product != null) {
                products.add(product)
            }

            // Every queried entry is cached by prod.c, even when no product was built for it.
            this@QuerySubProductsCallback.repository
                .skuDetailsCache[prod.c] = prod
        }

        // Only SubscriptionProduct instances reach the map. A repeated productId overwrites the
        // earlier entry.
        val productMap = HashMap<String, SubscriptionProduct>()
        for (product in products) {
            if (product is SubscriptionProduct) {
                Logger.b(f.f(), "BillingRepository", null, { product.toString() }, 2, null)
                productMap[product.productId] = product
            }
        }
        // emit suspends, so it runs on App.scope. This callback returns before collectors see the
        // map.
        App.scope.launch {
            repository.mutablePurchaseFlow.emit(productMap)
        }
    }

    override fun onError(message: String?) {
        Logger.b(f.f(), "BillingRepository", null, { "onError=$message" }, 2, null)
    }
}
