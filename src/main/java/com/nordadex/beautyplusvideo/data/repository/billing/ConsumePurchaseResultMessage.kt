/*
 * Builds, only when invoked, the log text reporting a consume-purchase result code.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

internal class ConsumePurchaseResultMessage(
    private val result: Int,
) : () -> String {
    override fun invoke(): String {
        return "consumePurchaseFlow result = $result"
    }
}
