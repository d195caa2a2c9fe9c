/*
 * Singleton (Boolean) -> Unit that discards its value; the screen preview passes it seventh.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewPreviewBooleanNoOp6 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}

}
