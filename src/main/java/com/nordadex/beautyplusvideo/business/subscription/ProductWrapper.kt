package com.nordadex.beautyplusvideo.business.subscription

import purchase.Product

class ProductWrapper(
    val product: Product,
    val expireTime: Long,
    val onExpire: () -> Unit,
) {
    /**
     * For callers with no expiry handling: onExpire defaults to a no-op lambda.
     */
    constructor(product: Product, expireTime: Long) : this(product, expireTime, {})

    /** For the previews, which give only the product: it never expires. */
    constructor(product: Product) : this(product, 0L)
}
