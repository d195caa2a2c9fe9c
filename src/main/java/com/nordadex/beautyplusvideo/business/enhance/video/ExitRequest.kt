/*
 * Returns a callback that treats an exit request like a back press.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.ExitRequest(): () -> Unit = {
    handleBackPress()
}
