/*
 * Shared singleton (Boolean) -> Unit callback that ignores its value and does nothing.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal object CutoutImageScreenViewBooleanNoOp : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
