/*
 * Builds lazy log text giving the polling count, for example "times = 3".
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

internal class PollingMessage(
    private val times: Int
) : () -> String {
    override fun invoke(): String {
        return "Video enhance polling: times = $times"
    }
}
