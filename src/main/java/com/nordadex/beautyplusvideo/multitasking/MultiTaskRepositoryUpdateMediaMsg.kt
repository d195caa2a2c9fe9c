/*
 * Refreshes a task's stored media details. File metadata and size are read on the IO dispatcher
 * and copied onto the task's own media record. A flush is then launched on the main thread, and
 * the task is saved through the repository.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase
import com.nordadex.beautyplusvideo.utils.MediaTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import multitask.MediaMsg
import java.io.File

/**
 * Re-reads the task's media info off the main thread, stores it on the task and persists the task.
 */
internal suspend fun MultiTaskRepository.updateMediaMsg(task: MultiTaskBase?) {
    task ?: return
    // Returns without doing anything when the task has no extra or no media record.
    val mediaMsg = task.extra?.mediaMsg ?: return
    val message = withContext(Dispatchers.IO) {
        mediaMsg.toMediaMessage()
    }
    // Copies field by field into the existing record, so its path and media type stay as they
    // were.
    task.extra?.mediaMsg?.apply {
        duration = message.duration
        width = message.width
        height = message.height
        fileSize = message.fileSize
    }
    val taskId = task.taskId
    // launch does not suspend, so the flush may run after updateTask.
    scope.launch(Dispatchers.Main) {
        flush(taskId)
    }
    updateTask(task.extra)
}

private fun MediaMsg.toMediaMessage(): MediaTools.MediaMessage {
    val metadata = MediaTools.extractMetadata(path)


    val fileSize = File(path).length()

    // Without metadata, width and height keep the record's current values, but duration becomes 0.
    val width = metadata?.getIntNumValue(MediaTools.MetadataKey.KEY_WIDTH) ?: width
    val height = metadata?.getIntNumValue(MediaTools.MetadataKey.KEY_HEIGHT) ?: height

    val duration = metadata?.getDurationValue() ?: 0

    return MediaTools.MediaMessage().apply {
        this.width = width
        this.height = height
        this.path = this@toMediaMessage.path
        this.mediaType = this@toMediaMessage.mediaType
        this.duration = duration
        this.fileSize = fileSize
    }
}
