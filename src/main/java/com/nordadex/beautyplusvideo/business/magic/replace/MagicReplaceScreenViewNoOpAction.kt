/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenViewNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
