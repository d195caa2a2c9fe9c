/*
 * Supplies a failure log line that embeds the exception's string form.
 */
package com.nordadex.kmp.enhance

internal class ExceptionLog(private val e: Exception) : Function0<String> {
    override operator fun invoke(): String = "Video enhance failure: $e"
}
