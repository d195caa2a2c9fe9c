/*
 * Singleton no-argument callback that does nothing; the screen preview passes it sixth.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewPreviewAction5 : () -> Unit {
    override fun invoke() {}
}
