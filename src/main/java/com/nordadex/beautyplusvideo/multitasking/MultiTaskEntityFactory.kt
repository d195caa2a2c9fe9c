/*
 * Builds the database entity for a running multitask by reading the shared fields from its
 * AbstractTask side and the request parameters from its EnhanceTask2 side. Every entity it makes
 * is tagged as an enhance task.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.data.database.entity.multitask.MultiTaskEntity
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.ImageEnhanceRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.VideoEnhanceRepository
import app.multitask.AbstractTask
import app.multitask.EnhanceTask2

class MultiTaskEntityFactory(
    val imageEnhanceRepository: ImageEnhanceRepository,
    val videoEnhanceRepository: VideoEnhanceRepository,
    val enhanceSettingRepository: EnhanceSettingRepository
) {

    fun toEntity(dataProvider: MultiTask): MultiTaskEntity {
        // Precondition: the provider must be both an AbstractTask and an EnhanceTask2, or one of
        // these casts throws ClassCastException.
        val task = dataProvider as AbstractTask
        val nullable_instanceDescriptor = MultiTaskEntity(
            task.addTime, task.mediaMsg,
            task.state,
            (dataProvider as EnhanceTask2).requestParamsJson,
            MultiTaskType.ENHANCE,
            task.taskId,
            task.taskCache,
            task.taskExtra
        )
        return nullable_instanceDescriptor
    }
}
