/*
 * A fixed log message used when in-app purchase handling finds nothing to process.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

internal object HandleInAppPurchaseEmptyLog : () -> String {

    override fun invoke(): String {
        return "handle SubsPurchase empty"
    }

}
