/*
 * Supplies the current wall-clock time in milliseconds as a function object, read again on each
 * call.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

internal object InitTimeMsProvider : () -> Long {

    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
