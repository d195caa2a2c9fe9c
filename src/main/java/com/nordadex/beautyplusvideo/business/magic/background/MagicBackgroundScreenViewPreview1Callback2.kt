/*
 * Zero-argument callback that forwards each call to onAction, which does nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.background

internal object MagicBackgroundScreenViewPreview1Callback2 : () -> Unit {
    override operator fun invoke() = onAction()

    fun onAction() = Unit
}
