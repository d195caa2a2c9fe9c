/*
 * Formats the attempt count lazily, e.g. 2 gives "Image enhance polling: times = 2".
 */
package com.nordadex.kmp.enhance

internal class RequestPollingMessage(private val times: Int) : () -> String {
    override fun invoke() = "Image enhance polling: times = $times"
}
