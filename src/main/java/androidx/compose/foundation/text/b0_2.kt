package androidx.compose.foundation.text

import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import purchase.Product

/**
 * App code R8 put into this package: wraps a product for the subscription views (the previews of
 * the onboarding paywall and the exclusive offer), with no expiry.
 */
object b0_2 {
    @JvmStatic
    fun d(product: Product): ProductWrapper = ProductWrapper(product)
}
