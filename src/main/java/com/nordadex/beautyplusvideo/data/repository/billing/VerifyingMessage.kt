/*
 * Builds the debug log text for the verifying flag.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

class VerifyingMessage(private val isVerifying: Boolean) : () -> String {

    override fun invoke(): String {
        return "isVerifying = $isVerifying"
    }
}
