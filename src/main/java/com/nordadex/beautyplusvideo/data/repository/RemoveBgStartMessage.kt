/*
 * Fixed log-message supplier that returns the text marking a removal start.
 */
package com.nordadex.beautyplusvideo.data.repository

private object RemoveBgStartMessage : () -> String {
    override fun invoke(): String = "removeBg start"
}
