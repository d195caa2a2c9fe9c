/*
 * Finishes an image save, recording the size and uri and firing the exported event when both
 * inputs exist.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.graphics.Bitmap
import android.net.Uri
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.garsario.MediaType

internal suspend fun MakeupStateHolder.saveImageSuspend(frameBitmap: Bitmap?, uri: Uri?) {
    if (frameBitmap != null && uri != null) {
        editingRepository.saveData = SaveData(MediaType.IMAGE, uri, frameBitmap.width, frameBitmap.height)
        exportedEvent.setValue(true)
    }
    // Runs on both paths, so a null bitmap or uri still ends the loading state.
    _showSaveLoading.value = false
    inSaveProcessing = false
}
