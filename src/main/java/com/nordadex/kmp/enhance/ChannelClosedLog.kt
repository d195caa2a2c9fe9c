/*
 * Supplies, on each call, the fixed log text for a closed enhance channel.
 */
package com.nordadex.kmp.enhance

internal object ChannelClosedLog : Function0<String> {
    override operator fun invoke(): String = "Video enhance channel closed"
}
