/*
 * Returns an exit-button callback that runs the same back-press handling.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.ExitClick(): () -> Unit = {
    handleBackPress()
}
