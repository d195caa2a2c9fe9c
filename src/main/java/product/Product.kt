/*
 * Lets package product use the purchases data classes Product and SubscriptionProduct by short
 * names.
 */
package product

typealias Product = com.nordadex.purchases.product.data.Product
typealias SubscriptionProduct = com.nordadex.purchases.product.data.SubscriptionProduct
