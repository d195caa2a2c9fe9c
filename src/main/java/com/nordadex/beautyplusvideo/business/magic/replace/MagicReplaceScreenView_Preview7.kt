/*
 * Boolean no-op passed as the twelfth positional argument of the preview call.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView_Preview7 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { }
}
