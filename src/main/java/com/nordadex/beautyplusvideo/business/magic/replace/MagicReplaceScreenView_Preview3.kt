/*
 * Parameterless no-op supplied as the fourth positional argument of the preview call.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView_Preview3 : () -> Unit {
    override fun invoke() { }
}
