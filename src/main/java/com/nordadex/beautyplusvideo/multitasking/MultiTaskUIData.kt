/*
 * Snapshot of one task for display: its state, type, paths, media size and duration, progress and
 * trial flag.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType

data class MultiTaskUIData(
    val addTime: Long,
    val state: MultiTaskState,//状态
    val taskType: MultiTaskType,//任务类型
    val taskId: String,
    val sourcePath: String?,
    val downloadPath: String?,
    val fileSize: Long,
    val duration: Long,
    val width: Int,
    val height: Int,
    val mediaType: MediaType,
    val progress: Int,
    val extra: Extra?,
    val isTrial: Boolean,//是否试用
) {
    /**
     * enhanceType is a var, so it can change after construction.
     */
    data class Extra(var enhanceType: EnhanceType? = null)
}
