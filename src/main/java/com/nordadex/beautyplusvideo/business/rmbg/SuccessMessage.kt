/*
 * Function object that yields the fixed "Success" log message.
 */
package com.nordadex.beautyplusvideo.business.rmbg

object SuccessMessage : () -> String {
    override fun invoke(): String {
        return "Success"
    }
}
