/*
 * Returns a callback that dismisses AI color tips through the AI repair holder.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.DismissAiColorTips(): () -> Unit = {
    getAiRepairStateHolder().dismissAiColorTips()
}
