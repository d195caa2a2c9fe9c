package com.nordadex.beautyplusvideo.business.magic.replace

/**
 * Parameterless no-op passed fourteenth in the preview, just before the two false flags.
 */
internal object MagicReplaceScreenView_Preview9 : () -> Unit {
    override fun invoke() { }
}
