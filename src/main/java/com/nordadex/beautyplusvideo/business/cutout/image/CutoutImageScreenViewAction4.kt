/*
 * A shared no-argument callback whose invoke returns at once, doing nothing.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewAction4 : () -> Unit {
    override fun invoke() {

    }
}
