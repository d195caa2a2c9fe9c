/*
 * A shared no-argument callback whose invoke returns Unit and does nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenViewNoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
