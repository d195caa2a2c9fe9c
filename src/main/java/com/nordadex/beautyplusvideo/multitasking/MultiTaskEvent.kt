package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.data.database.entity.multitask.MultiTaskEntity

/**
 * One event of MultiTaskRepository.taskEvents: the stored rows, which EntityCollector restores.
 */
typealias MultiTaskEvent = List<MultiTaskEntity>
