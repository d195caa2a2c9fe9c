/*
 * Singleton given as onSeekChange; it receives a Long and ignores it.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenViewLightPreview4 : (Long) -> Unit {
    override fun invoke(id: Long) {

    }
}
