/*
 * No-op callback passed as the second positional argument in MagicReplaceScreenView_Preview.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView_Preview1 : () -> Unit {
    override fun invoke() { }
}
