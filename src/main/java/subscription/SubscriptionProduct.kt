/*
 * Exposes the purchase SDK's subscription product type under this package's name.
 */
package subscription

typealias SubscriptionProduct = com.nordadex.purchases.product.data.SubscriptionProduct
