/*
 * Runs an export by pausing playback, building save data on the IO dispatcher, storing it in
 * saveData, then reporting completion.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportTask(
    private val stateHolder: VideoEnhanceStateHolder,
    private val videoCreateAnalytics: String?,
) {

    suspend fun run() {
        stateHolder.pause()

        stateHolder.saveData = withContext(Dispatchers.IO) {
            stateHolder.buildSaveData()
        }

        stateHolder.onExported(videoCreateAnalytics)
    }
}
