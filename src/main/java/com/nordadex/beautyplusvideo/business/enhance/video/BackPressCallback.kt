/*
 * Wraps the screen's back-press handling in a no-argument callback.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.BackPressCallback(): () -> Unit = {
    handleBackPress()
}
