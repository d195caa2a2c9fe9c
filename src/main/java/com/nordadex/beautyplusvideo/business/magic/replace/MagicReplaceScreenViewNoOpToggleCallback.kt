/*
 * A shared Boolean toggle callback that discards the value it receives.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenViewNoOpToggleCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
