/*
 * Supplies all SubBanner constants as a new list in declaration order.
 */
package com.nordadex.beautyplusvideo.business.subscription

internal object SubBannersProvider : () -> List<SubBanner> {
    override fun invoke(): List<SubBanner> {
        return SubBanner.values().toList()
    }
}
