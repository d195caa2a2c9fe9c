/*
 * Accepts a Boolean toggle value and discards it without any effect.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

//默认的空开关回调
internal object CutoutImageScreenViewToggle10 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

    }
}
