/*
 * A shared Boolean callback that ignores its value and does nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenViewNoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
