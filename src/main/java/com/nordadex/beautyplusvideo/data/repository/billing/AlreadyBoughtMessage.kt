/*
 * Builds the debug log text for an owned purchase; a null purchase appears as "null".
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.purchases.purchase.data.MTGPurchase

class AlreadyBoughtMessage(private val purchase: MTGPurchase?) : () -> String {

    override fun invoke(): String {
        return "already bought = $purchase"
    }
}
