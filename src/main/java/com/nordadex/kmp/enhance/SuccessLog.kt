/*
 * Supplies a success log line that reports only the downloaded byte count.
 */
package com.nordadex.kmp.enhance

internal class SuccessLog(private val downloadBytes: ByteArray) : Function0<String> {
    override operator fun invoke(): String = "Video enhance success: bytes = ${downloadBytes.size}"
}
