/*
 * Supplies a suspend coroutine block that starts detection in the AI repair holder.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import kotlinx.coroutines.CoroutineScope

private fun VideoEnhanceScreen.StartDetectingBlock(): suspend CoroutineScope.() -> Unit = {
    getAiRepairStateHolder().startDetecting()
}
