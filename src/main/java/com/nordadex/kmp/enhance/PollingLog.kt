/*
 * Supplies a polling log line showing the given attempt count.
 */
package com.nordadex.kmp.enhance

internal class PollingLog(private val times: Int) : Function0<String> {
    override operator fun invoke(): String = "Video enhance polling: times = $times"
}
