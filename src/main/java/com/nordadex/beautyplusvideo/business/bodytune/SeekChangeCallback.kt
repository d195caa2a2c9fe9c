/*
 * Forwards each seek position to the optional handler, doing nothing when it is null.
 */
package com.nordadex.beautyplusvideo.business.bodytune

class SeekChangeCallback(private val onSeekChange: ((Long) -> Unit)?):Function1<Long, Unit> {
    override fun invoke(position: Long) {
        onSeekChange?.invoke(position)
    }

}
