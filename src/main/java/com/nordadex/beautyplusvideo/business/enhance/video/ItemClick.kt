/*
 * Returns a callback that passes the selected EffectAdjustmentBean to the AI repair holder's
 * clickItem.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

private fun VideoEnhanceScreen.ItemClick(): (selected: EffectAdjustmentBean) -> Unit = {
    getAiRepairStateHolder().clickItem(it)
}
