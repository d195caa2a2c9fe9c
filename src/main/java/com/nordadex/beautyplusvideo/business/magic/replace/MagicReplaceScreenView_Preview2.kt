/*
 * Parameterless no-op supplied as the third positional argument of the preview call.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView_Preview2 : () -> Unit {
    override fun invoke() { }
}
