package androidx.compose.ui.input.pointer

import android.content.Context

/**
 * App pieces R8 merged into this package: the application context that PlatformInitializer stores
 * for the konnect analytics engines, and the onboarding paywall's shown price.
 */
object q_2 {
    @JvmField
    var j: Context? = null

    /** The product's shown price; without one, its amount in micros as a plain number. */
    @JvmStatic
    fun c(price: String, priceAmountMicros: Long): String =
        price.ifBlank { java.text.NumberFormat.getInstance().format(priceAmountMicros / 1_000_000.0) }
}
