/*
 * Returns a callback that asks the state holder to cancel saving.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.CancelSave(): () -> Unit = {
    getStateHolder().cancelSave()
}
