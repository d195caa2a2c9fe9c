/*
 * Stores the given file's path as the holder's clipFilePath, which the trim save-complete handler
 * reads.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import java.io.File

class SaveTrimVideoTask(
    private val stateHolder: VideoEnhanceStateHolder,
    private val file: File
) {

    suspend fun run() {
        stateHolder.clipFilePath = file.path
    }
}
