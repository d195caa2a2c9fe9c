/*
 * Lazily builds a log message with the download fraction, e.g. 0.5 gives "Downloading:0.5".
 */
package com.nordadex.beautyplusvideo.business.rmbg

class DownloadingProgressMessage(private val downloadingProgress: Float) : () -> String {
    override fun invoke(): String {
        return "Downloading:$downloadingProgress"
    }
}
