/*
 * Turns a Play Billing ProductDetails into the app's Product. It copies the id, type, title and
 * description, and it takes both the display and the formatted price pairs from the one-time
 * offer.
 */
package rf

import com.android.billingclient.api.ProductDetails
import pf.Product

/**
 * Maps an in-app Play product to a Product priced by its one-time offer.
 */
object ProductMapper {
    fun map(details: ProductDetails): Product = Product.Builder().apply {
        val offer = details.oneTimePurchaseOfferDetails
        productId = details.productId
        productType = details.productType
        title = details.title
        description = details.description
        // Play Billing gives subscriptions no one-time offer, so this code leaves their price and
        // currency fields unset.
        if (offer != null) {
            displayPrice = offer.formattedPrice
            displayPriceMicros = offer.priceAmountMicros
            formattedPrice = offer.formattedPrice
            priceAmountMicros = offer.priceAmountMicros
            priceCurrencyCode = offer.priceCurrencyCode
        }
        productDetails = details
    }.build()
}
