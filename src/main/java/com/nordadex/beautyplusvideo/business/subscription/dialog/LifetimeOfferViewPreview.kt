package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import purchase.Product

/**
 * The lifetime offer with a sample one-year product (7-day trial) and do-nothing buttons, for the
 * devil checklist, which can't reach the file-private preview beside the view.
 */
@Composable
fun LifetimeOfferViewPreview() {
    LifetimeOfferView(
        ProductWrapper(
            product = Product(
                Product.Builder().apply {
                    trialPeriod = "P7D"
                    billingPeriod = "P1Y"
                    formattedPrice = "\$25.99"
                }
            )
        ),
        onCancel = { },
        onConfirm = { },
        isPreviewOnly = true,
    )
}
