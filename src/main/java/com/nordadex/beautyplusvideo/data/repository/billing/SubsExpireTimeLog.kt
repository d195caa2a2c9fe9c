/*
 * Lazily builds a log line showing the subscription purchase's expiry time in milliseconds, read
 * at the moment it is invoked.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.purchases.purchase.data.SubsPurchase

internal class SubsExpireTimeLog(
    private val subsPurchase: SubsPurchase
) : () -> String {

    override fun invoke(): String {
        return "handle SubsPurchase sub expireTime = ${subsPurchase.expireTimeMs}"
    }
}
