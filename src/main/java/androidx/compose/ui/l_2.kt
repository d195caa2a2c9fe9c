package androidx.compose.ui

import com.nordadex.beautyplusvideo.data.repository.billing.ISO8061Period
import com.nordadex.purchases.product.data.Product
import java.text.NumberFormat
import java.util.Currency

/**
 * App helpers on subscription products (R8 moved them here): free-trial days, yearly/monthly
 * period and the shown prices.
 */
object l_2 {
    /** Free-trial days of the product; 0 without a trial. */
    @JvmStatic
    fun e(product: Product): Int = ISO8061Period.parse2Day(product.trialPeriod)

    /** Billed once a year. */
    @JvmStatic
    fun j(product: Product): Boolean = ISO8061Period.parse2Day(product.billingPeriod) == 365

    /** Billed once a month. */
    @JvmStatic
    fun i(product: Product): Boolean = ISO8061Period.parse2Day(product.billingPeriod) == 30

    /** The shown price. */
    @JvmStatic
    fun l(product: Product): String = product.formattedPrice

    /** A yearly product's price per month, in its currency. */
    @JvmStatic
    fun k(product: Product): String {
        val format = NumberFormat.getCurrencyInstance()
        runCatching { format.currency = Currency.getInstance(product.price_currency_code) }
        return format.format(product.priceAmountMicros / 1_000_000.0 / 12)
    }
}
