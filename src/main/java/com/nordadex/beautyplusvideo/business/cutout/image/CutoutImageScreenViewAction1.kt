/*
 * Calling it does nothing, and as an object one instance is shared.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

/**
 * 默认的空回调
 */
internal object CutoutImageScreenViewAction1 : () -> Unit {
    override fun invoke() {

    }
}
