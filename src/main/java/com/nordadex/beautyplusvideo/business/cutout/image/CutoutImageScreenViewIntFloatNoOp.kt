/*
 * Shared singleton (Int, Float) -> Unit callback that ignores both arguments entirely.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewIntFloatNoOp : (Int, Float) -> Unit {
    override fun invoke(featureId: Int, scrollPosOffset: Float) {}
}
