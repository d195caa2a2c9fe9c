/*
 * Singleton (Boolean) -> Unit that discards its value; the screen preview passes it third.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewPreviewBooleanNoOp2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}

}
