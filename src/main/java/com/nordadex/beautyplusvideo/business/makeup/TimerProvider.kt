/*
 * Supplies a new java.util.Timer on every invocation.
 */
package com.nordadex.beautyplusvideo.business.makeup

import java.util.Timer

internal object TimerProvider : () -> Timer {
    override fun invoke() = Timer()
}
