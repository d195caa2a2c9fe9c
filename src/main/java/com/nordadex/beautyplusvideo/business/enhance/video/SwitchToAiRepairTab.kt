/*
 * Returns a callback that switches the state holder's bottom tab mode to AiRepair.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.SwitchToAiRepairTab(): () -> Unit = {
    getStateHolder().switchBottomTabMode(VideoEnhanceStateHolder.BottomTabMode.AiRepair)
}
