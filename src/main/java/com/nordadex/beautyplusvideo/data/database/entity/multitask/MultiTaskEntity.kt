/*
 * Mutable record of one queued multitask, with @JvmField properties exposed to callers through the
 * hand-written MultiTask interface getters.
 */
package com.nordadex.beautyplusvideo.data.database.entity.multitask

import com.nordadex.beautyplusvideo.multitasking.MultiTask
import com.nordadex.beautyplusvideo.multitasking.MultiTaskState
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import app.multitask.DuffleOptionData
import app.multitask.MediaMessage
import app.multitask.TaskCache

const val MULTITASK_TABLE_NAME = "multi_task_entity"

/**
 * New entities start WAITING, with empty request JSON, a fresh TaskCache and a fresh
 * DuffleOptionData; addTime, mediaMsg, type and taskId must be supplied.
 */
data class MultiTaskEntity(
    @JvmField var addTime: Long,
    @JvmField var mediaMsg: MediaMessage?,
    @JvmField var state: MultiTaskState = MultiTaskState.WAITING,
    @JvmField var requestParamsJson: String = "",
    @JvmField var type: MultiTaskType,
    @JvmField var taskId: String,
    @JvmField var taskCache: TaskCache = TaskCache(),
    var extra: DuffleOptionData = DuffleOptionData()
): MultiTask {
    override fun getAddTime(): Long {
        return addTime
    }

    override fun getMediaMsg(): MediaMessage? {
        return mediaMsg
    }

    override fun getRequestParamsJson(): String {
        return requestParamsJson
    }

    override fun getState(): MultiTaskState {
        return state
    }

    override fun getTaskCache(): TaskCache {
        return taskCache
    }

    override fun getTaskExtra(): DuffleOptionData {
        return extra
    }

    override fun getTaskId(): String {
        return taskId
    }

    override fun getTaskType(): MultiTaskType {
        return type
    }
}
