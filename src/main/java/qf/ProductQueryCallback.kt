package qf

import com.android.billingclient.api.ProductDetails

/**
 * Answer of a product details query.
 */
interface ProductQueryCallback {
    fun onSuccess(productDetailsList: MutableList<ProductDetails>?)

    fun onError(message: String?)
}
