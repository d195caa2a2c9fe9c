/*
 * Builds log text for a failed subscription product query, including its message.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

class QuerySubProductsErrorMessage(private val msg: String?) : () -> String {

    override fun invoke(): String {
        return "query subscription sku info error = $msg"
    }
}
