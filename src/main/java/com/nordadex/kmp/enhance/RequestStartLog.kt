/*
 * Supplies the start log line, which includes the full video URL.
 */
package com.nordadex.kmp.enhance

internal class RequestStartLog(private val videoUrl: String) : Function0<String> {
    override operator fun invoke(): String = "Video enhance start: url = $videoUrl"
}
