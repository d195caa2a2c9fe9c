/*
 * Singleton (Boolean) -> Unit that discards its value; the screen preview passes it fourth.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewPreviewBooleanNoOp3 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}

}
