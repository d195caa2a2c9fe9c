package com.nordadex.purchases.product.data

import com.android.billingclient.api.ProductDetails

/**
 * A Play product as the app shows and buys it: prices and periods (ISO 8601) of its recurring
 * phase, its intro and free-trial phases, and the Play details and offer to buy it with.
 * Built by Builder; a "subs" product builds as a SubscriptionProduct.
 */
open class Product(builder: ProductBuilder) {
    val productId: String = builder.productId
    val productType: String = builder.productType
    val displayPrice: String = builder.displayPrice
    val displayPriceMicros: Long = builder.displayPriceMicros
    val formattedPrice: String = builder.formattedPrice
    val priceAmountMicros: Long = builder.priceAmountMicros
    val price_currency_code: String = builder.priceCurrencyCode
    val billingPeriod: String = builder.billingPeriod
    val trialPeriod: String = builder.trialPeriod
    val title: String = builder.title
    val description: String = builder.description
    val introFormattedPrice: String = builder.introFormattedPrice
    val introPriceAmountMicros: Long = builder.introPriceAmountMicros
    val introBillingPeriod: String = builder.introBillingPeriod
    val introBillingCycleCount: Int = builder.introBillingCycleCount
    val productDetails: ProductDetails? = builder.productDetails
    val offerDetails: ProductDetails.SubscriptionOfferDetails? = builder.subscriptionOffer

    val id: String get() = productId
    val price: String get() = formattedPrice
    /** A one-time (lifetime) product's price, as the lifetime offer reads it. */
    val lifetimePrice: String get() = formattedPrice

    override fun toString(): String =
        "Product(productId=$productId, productType=$productType, price=$formattedPrice, " +
            "billingPeriod=$billingPeriod, trialPeriod=$trialPeriod, intro=$introFormattedPrice)"

    companion object {
        /** A new builder (the callers reach it under both names). */
        fun Builder(): ProductBuilder = ProductBuilder()

        fun ProductBuilder(): ProductBuilder = com.nordadex.purchases.product.data.ProductBuilder()
    }
}

/** A subscription product. */
class SubscriptionProduct(builder: ProductBuilder) : Product(builder) {
    /** Days of the free-trial phase; 0 without a trial. */
    val freeTrialDays: Int get() = com.nordadex.beautyplusvideo.data.repository.billing.ISO8061Period.parse2Day(trialPeriod)
}

/** Fields of a Product; build() makes a SubscriptionProduct of a "subs" product. */
class ProductBuilder {
    var productId: String = ""
    var productType: String = ""
    var displayPrice: String = ""
    var displayPriceMicros: Long = 0L
    var formattedPrice: String = ""
    var priceAmountMicros: Long = 0L
    var priceCurrencyCode: String = ""
    var billingPeriod: String = ""
    var trialPeriod: String = ""
    var title: String = ""
    var description: String = ""
    var introFormattedPrice: String = ""
    var introPriceAmountMicros: Long = 0L
    var introBillingPeriod: String = ""
    var introBillingCycleCount: Int = 0
    var productDetails: ProductDetails? = null
    var subscriptionOffer: ProductDetails.SubscriptionOfferDetails? = null

    fun build(): Product = if (productType == "subs") SubscriptionProduct(this) else Product(this)
}

