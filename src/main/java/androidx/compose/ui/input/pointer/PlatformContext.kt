package androidx.compose.ui.input.pointer

import android.content.Context

/**
 * The application context that PlatformInitializer stores for the konnect analytics engines, and
 * the onboarding paywall's shown price.
 */
object PlatformContext {
    @JvmField
    var context: Context? = null

    /** The product's shown price; without one, its amount in micros as a plain number. */
    @JvmStatic
    fun c(price: String, priceAmountMicros: Long): String =
        price.ifBlank { java.text.NumberFormat.getInstance().format(priceAmountMicros / 1_000_000.0) }
}
