package com.nordadex.beautyplusvideo.business.magic.replace

/**
 * Ignores both the Int index and the Float value; the preview passes it tenth.
 */
internal object MagicReplaceScreenView_Preview5 : (Int, Float) -> Unit {
    override fun invoke(index: Int, value: Float) { }
}
