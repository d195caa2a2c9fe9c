/*
 * Builds the debug log text for a purchase error code.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

class PurchaseErrorMessage(private val errorCode: Int) : () -> String {

    override fun invoke(): String {
        return "purchase error = $errorCode"
    }
}
