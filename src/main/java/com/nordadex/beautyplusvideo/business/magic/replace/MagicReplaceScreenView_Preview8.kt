/*
 * Boolean no-op passed as the thirteenth positional argument of the preview call.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView_Preview8 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { }
}
