/*
 * Handles a product-details query result: each returned entry is cached in
 * repository.skuDetailsCache, in-app entries are converted by ProductMapper, and subscription
 * entries become a Product built from the pricing phases of their first offer. From those phases
 * it takes the priciest infinite-recurring one as the main price, the cheapest paid finite one as
 * the intro price and the first zero-priced finite one as the free trial. The resulting
 * SubscriptionProduct objects are keyed by productId and emitted to repository.mutablePurchaseFlow
 * on App.scope. The cache is cleared at the start of each success callback, so it holds only the
 * latest query.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import android.text.TextUtils
import com.nordadex.konnect.logger.Logger
import com.nordadex.androidx.arch.core.App
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch
import pf.Product
import pf.SubscriptionProduct
import qf.ProductQueryCallback
import rf.ProductMapper

class QuerySubProductsCallback(
    private val repository: BillingRepository,
) : ProductQueryCallback {

    /**
     * The cache is cleared before the empty check, so a null or empty result also leaves
     * skuDetailsCache empty.
     */
    override fun onSuccess(productDetailsList: MutableList<ProductDetails>?) {
        // cache the skuDetails
        this.repository.skuDetailsCache.clear()

        val products = mutableListOf<Product>()

        // On a null or empty list nothing is emitted to mutablePurchaseFlow.
        if(productDetailsList.isNullOrEmpty()) {
            Logger.debug("BillingRepository") { "query subscription sku info empty" }
            return
        }

        for (prod in productDetailsList) {
            var product: Product? = null
            // Only a product type of exactly "inapp" is mapped whole by ProductMapper; every other
            // type is handled as a subscription.
            if (TextUtils.equals(prod.productType, "inapp")){
                product = ProductMapper.map(prod)
            }else{
                val subscriptionOfferDetails = prod.subscriptionOfferDetails
                // Only the first offer is used; a subscription with no offers yields no product
                // but is still cached.
                val singleOfferDetail: ProductDetails.SubscriptionOfferDetails? =
                    if (subscriptionOfferDetails != null && subscriptionOfferDetails.size > 0) subscriptionOfferDetails[0] else null
                if (singleOfferDetail != null) {
                    val basePlanId = singleOfferDetail.basePlanId
                    val offerId = singleOfferDetail.offerId
                    if (TextUtils.equals(prod.productType, "inapp")){
                        product = ProductMapper.map(prod)
                    }else{
                        //订阅产品,只选择产品的高价套餐,取最高和最低价格的套餐,并且取第一个高价和第一个低价
                        val productDetails: ProductDetails.SubscriptionOfferDetails? =
                            prod.subscriptionOfferDetails?.firstOrNull { details: ProductDetails.SubscriptionOfferDetails ->
                                TextUtils.equals(
                                    details.offerId,
                                    offerId
                                ) && TextUtils.equals(details.basePlanId, basePlanId)
                            }

                        if (productDetails != null) {
                            val pricingPhases = productDetails.pricingPhases
                            // recurrence mode 1: infinite recurring
                            var recurringPricingPhase: ProductDetails.PricingPhase? =
                                null
                            // Starting at Long.MIN_VALUE lets the first recurrenceMode 1 phase
                            // always win, and the strict > keeps the earliest phase when prices
                            // are equal.
                            var maxPriceAmountMicros = Long.MIN_VALUE
                            for (pricingPhase in pricingPhases.pricingPhaseList) {
                                val priceAmountMicros = pricingPhase.priceAmountMicros
                                if (priceAmountMicros > maxPriceAmountMicros && pricingPhase.recurrenceMode == 1) {
                                    maxPriceAmountMicros = priceAmountMicros
                                    recurringPricingPhase = pricingPhase
                                }
                            }

                            // recurrence mode 2: finite recurring
                            var introductionPricingPhase: ProductDetails.PricingPhase? =
                                null
                            // The Long.MAX_VALUE start plus the != 0L filter picks the cheapest
                            // paid finite phase as the intro price, leaving zero-priced phases to
                            // the free-trial search.
                            var minPriceAmountMicros = Long.MAX_VALUE
                            for (pricingPhase in pricingPhases.pricingPhaseList) {
                                val priceAmountMicros = pricingPhase.priceAmountMicros
                                if (priceAmountMicros < minPriceAmountMicros && priceAmountMicros != 0L && pricingPhase.recurrenceMode == 2) {
                                    minPriceAmountMicros = priceAmountMicros
                                    introductionPricingPhase = pricingPhase
                                }
                            }

                            //免费试用的套餐
                            var freeTrialPricingPhase: ProductDetails.PricingPhase? =
                                null
                            // The first zero-priced finite phase is taken as the free trial, and
                            // break stops the search there.
                            for (pricingPhase in pricingPhases.pricingPhaseList) {
                                val priceAmountMicros = pricingPhase.priceAmountMicros
                                if (priceAmountMicros == 0L && pricingPhase.recurrenceMode == 2) {
                                    freeTrialPricingPhase = pricingPhase
                                    break
                                }
                            }

                            if (recurringPricingPhase === introductionPricingPhase) {
                                introductionPricingPhase = null
                            }
                            // Example: for phases [0 mode 2, 990000 mode 2, 4990000 mode 1], the
                            // main price is 4990000, the intro price is 990000 and the trial
                            // period comes from the zero phase; without any mode 1 phase no
                            // product is built.
                            if (recurringPricingPhase != null) {
                                product = Product.Builder().apply {
                                    displayPrice = recurringPricingPhase.formattedPrice
                                    displayPriceMicros = recurringPricingPhase.priceAmountMicros
                                    productId = prod.productId
                                    productType = prod.productType
                                    formattedPrice = recurringPricingPhase.formattedPrice
                                    priceAmountMicros = recurringPricingPhase.priceAmountMicros
                                    priceCurrencyCode = recurringPricingPhase.priceCurrencyCode
                                    billingPeriod = recurringPricingPhase.billingPeriod
                                    // An empty string marks no free trial.
                                    trialPeriod = freeTrialPricingPhase?.billingPeriod ?: ""
                                    title = prod.title
                                    description = prod.description
                                    // Intro fields are set only when a paid finite phase was
                                    // found.
                                    if (introductionPricingPhase != null) {
                                        introFormattedPrice = introductionPricingPhase.formattedPrice
                                        introPriceAmountMicros =
                                            introductionPricingPhase.priceAmountMicros
                                        introBillingPeriod = introductionPricingPhase.billingPeriod
                                        introBillingCycleCount =
                                            introductionPricingPhase.billingCycleCount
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

            // Every queried entry is cached by prod.productId, even when no product was built for it.
            this@QuerySubProductsCallback.repository
                .skuDetailsCache[prod.productId] = prod
        }

        // Only SubscriptionProduct instances enter the map, and a repeated productId keeps the
        // last one.
        val productMap = HashMap<String, SubscriptionProduct>()
        for (product in products) {
            if (product is SubscriptionProduct) {
                Logger.debug("BillingRepository") { product.toString() }
                productMap[product.productId] = product
            }
        }
        // onSuccess is not a suspend function, so the emit runs in a coroutine on App.scope and
        // may finish after this method returns.
        App.scope.launch {
            repository.mutablePurchaseFlow.emit(productMap)
        }
    }

    /**
     * A failed query is only logged; the cache and mutablePurchaseFlow are left as they were.
     */
    override fun onError(message: String?) {
        Logger.debug("BillingRepository") { "onError=$message" }
    }
}
