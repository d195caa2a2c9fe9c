/*
 * Suspends while collecting, handing each list on the event stream to an EntityCollector bound to
 * this repository.
 */
package com.nordadex.beautyplusvideo.multitasking

internal suspend inline fun MultiTaskRepository.observeTaskEvents() {
    /**
     * 监听任务事件流
     * @see [com.nordadex.beautyplusvideo.multitasking.EntityCollector.emit]
     */
    taskEvents.collect(EntityCollector(this))
}
