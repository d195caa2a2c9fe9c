/*
 * Boolean no-op passed sixth in the preview, right after the first false.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView_Preview4 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { }
}
