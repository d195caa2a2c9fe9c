/*
 * Forwards a play click to the optional handler; null handlers ignore it.
 */
package com.nordadex.beautyplusvideo.business.bodytune

class PlayClickCallback(private val onClickPlay: (() -> Unit)?):Function0<Unit>{
    override fun invoke() {
        onClickPlay?.invoke()
    }
}
