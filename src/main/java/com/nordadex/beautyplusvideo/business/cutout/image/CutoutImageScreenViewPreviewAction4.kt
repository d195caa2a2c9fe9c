/*
 * Singleton no-argument callback that does nothing; the screen preview passes it fifth.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewPreviewAction4 : () -> Unit {
    override fun invoke() {}
}
