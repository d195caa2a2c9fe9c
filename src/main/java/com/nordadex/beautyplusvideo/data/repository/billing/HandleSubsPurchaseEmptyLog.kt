/*
 * A fixed, stateless log message for an empty subscription purchase result, shared as a single
 * object.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

internal object HandleSubsPurchaseEmptyLog : () -> String {

    override fun invoke(): String {
        return "handle SubsPurchase empty"
    }
}
