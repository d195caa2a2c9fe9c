/*
 * Forwards every emitted Boolean, true or false, straight to enterShareMode on the studio state
 * holder.
 */
package com.nordadex.beautyplusvideo.business.editor

import kotlinx.coroutines.flow.FlowCollector

class ShareModeCollector(
    private val screen: VideoStudioScreen,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        screen.studioStateHolder.enterShareMode(value)
    }
}
