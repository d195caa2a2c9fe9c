/*
 * Writes a Success result's bytes over the output file; any other result fails the cast with
 * ClassCastException.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.beautyplusvideo.data.repository.rmwatermark.RemoveWatermarkState
import java.io.File
import java.io.FileOutputStream

internal suspend fun writeRemoveWatermarkState(
    outputFile: File,
    result: RemoveWatermarkState,
) {
    FileOutputStream(outputFile).use { fos ->
        fos.write((result as RemoveWatermarkState.Success).data)
    }
}
