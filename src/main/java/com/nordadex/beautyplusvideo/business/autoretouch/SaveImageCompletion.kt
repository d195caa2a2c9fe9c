/*
 * Finishes an image save. It records SaveData for the saved image and raises the exported event,
 * then ends the loading state and marks the edit as unmodified.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import android.graphics.Bitmap
import android.net.Uri
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.garsario.MediaType
import kotlin.jvm.internal.Ref

/**
 * 图片保存完毕后的操作
 * @param frameBitmap 保存的图片，用于获取尺寸
 * @param uri 图片保存的路径
 * @param holder 用于更新数据
 */
class SaveImageCompletion(
    private val frameBitmap: Bitmap?,
    private val uri: Ref.ObjectRef<Uri?>,
    private val holder : AutoRetouchStateHolder
) {
    suspend fun execute() {
        // uri is read through a Ref, so the value present when execute runs is used. SaveData and
        // the exported event are set only when both the bitmap and the uri are non-null.
        if (frameBitmap != null && uri.element != null) {
            holder.editingRepository.saveData = SaveData(
                MediaType.IMAGE,
                uri.element!!,
                frameBitmap.width,
                frameBitmap.height
            )
            holder.exportedEvent.value = true
        }
        // These resets run on both paths, so a save without a bitmap or uri still clears the
        // loading state and the processing flag.
        holder._showSaveLoading.value = false
        holder.inSaveProcessing = false
        holder.setModified(false)
    }
}
