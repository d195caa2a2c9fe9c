package androidx.compose.foundation.text

import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import com.nordadex.purchases.product.data.Product

/** App logic R8 moved here: wraps a product for the offer views (never expires). */
object b0_2 {
    @JvmStatic
    fun d(product: Product): ProductWrapper = ProductWrapper(product)
}
