/*
 * Boolean callback that forwards its flag to onToggle, which ignores it entirely.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object MagicBackgroundScreenViewPreview1Callback9 : (Boolean) -> Unit {
    override operator fun invoke(p1: Boolean) = onToggle(p1)

    fun onToggle(enabled: Boolean) = Unit
}
