/*
 * Pauses playback when a true value arrives, unless the share tab is selected; false values never
 * pause.
 */
package com.nordadex.beautyplusvideo.business.editor

import kotlinx.coroutines.flow.FlowCollector

class PlaybackPauseCollector(
    private val screen: VideoStudioScreen,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The selected tab is read at emission time from selectTab's current value.
        if (value && screen.pageStateHolder.selectTab.value != EditorTab.shareTab) {
            screen.studioStateHolder.pause()
        }
    }
}
