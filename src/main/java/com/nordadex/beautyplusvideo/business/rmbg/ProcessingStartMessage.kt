/*
 * Function object that yields the fixed "Processing Start" log message.
 */
package com.nordadex.beautyplusvideo.business.rmbg

object ProcessingStartMessage : () -> String {
    override fun invoke(): String {
        return "Processing Start"
    }
}
