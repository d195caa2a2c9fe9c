/*
 * Forwards each seek time to an optional callback; without one, invoking does nothing.
 */
package com.nordadex.beautyplusvideo.business.facetune

class SeekChangeHandler(
    private val onSeekChange: ((Long) -> Unit)?
) : Function1<Long, Unit> {
    override fun invoke(seekTime: Long) {
        onSeekChange?.invoke(seekTime)
    }

}
