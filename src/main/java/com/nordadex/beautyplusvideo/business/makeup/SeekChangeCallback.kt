/*
 * Forwards each seek time, as a Long, unchanged to the onSeekChange lambda.
 */
package com.nordadex.beautyplusvideo.business.makeup

import kotlin.Unit

internal class SeekChangeCallback(
    private val onSeekChange: (Long) -> Unit
) : (Long) -> Unit {
    override fun invoke(time: Long) {
        onSeekChange(time)
    }
}
