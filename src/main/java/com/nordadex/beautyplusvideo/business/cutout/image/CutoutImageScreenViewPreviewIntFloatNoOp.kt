/*
 * Singleton (Int, Float) -> Unit that ignores both arguments; the screen preview passes it second.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewPreviewIntFloatNoOp : (Int, Float) -> Unit {
    override fun invoke(featureId: Int, scrollPosOffset: Float) {}
}
