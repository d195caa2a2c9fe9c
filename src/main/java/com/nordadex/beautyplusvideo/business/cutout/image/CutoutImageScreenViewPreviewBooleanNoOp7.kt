/*
 * Singleton (Boolean) -> Unit that discards its value; the screen preview passes it eighth.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewPreviewBooleanNoOp7 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}

}
