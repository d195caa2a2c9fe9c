/*
 * Boolean no-op passed as the eleventh positional argument of the preview call.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView_Preview6 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { }
}
