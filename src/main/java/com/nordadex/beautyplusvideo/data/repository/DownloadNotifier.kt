/*
 * Broadcasts download lifecycle events for items of type T. Each notify method emits the item on
 * its own shared flow first and only then sets the overall status. Because of that order, a
 * collector of an event flow may see the event before statusFlow changes. Every event flow replays
 * its latest value to new subscribers.
 */
package com.nordadex.beautyplusvideo.data.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * @info: 下载资源的通知管理类
 */
class DownloadNotifier<T> {
    // 下载状态总流
    val status = MutableStateFlow<DownloadStatus>(DownloadStatus.IDLE)
    val statusFlow: StateFlow<DownloadStatus> = status

    // 启动事件
    private val startSignal = MutableSharedFlow<T>(1)
    val startFlow: SharedFlow<T> = startSignal

    // 下载中事件
    private val downloadSignal = MutableSharedFlow<T>(1, 10)
    val downloadFlow: SharedFlow<T> = downloadSignal

    // 下载成功事件
    private val successSignal = MutableSharedFlow<T>(1)
    val successFlow: SharedFlow<T> = successSignal

    // 下载错误事件
    private val errorSignal = MutableSharedFlow<ErrorPackage<T>>(replay = 1, extraBufferCapacity = 2)
    val errorFlow: SharedFlow<ErrorPackage<T>> = errorSignal

    suspend fun notifyStart(data: T) {
        startSignal.emit(data)
        status.value = DownloadStatus.ON_START
    }

    /**
     * tryEmit does not suspend, so this can be called from plain progress callbacks. With replay 1
     * and 10 extra buffer slots, if slow subscribers fill the buffer, the item is not delivered,
     * but the status is still set.
     */
    fun notifyDownloading(data: T) {
        downloadSignal.tryEmit(data)
        status.value = DownloadStatus.ON_DOWNLOADING
    }

    suspend fun notifySuccess(data: T) {
        successSignal.emit(data)
        status.value = DownloadStatus.ON_SUCCESS
    }

    suspend fun notifyError(data: T, throwable: Throwable?) {
        errorSignal.emit(ErrorPackage(data, throwable))
        status.value = DownloadStatus.ON_ERROR
    }

    data class ErrorPackage<T>(val data: T, val t: Throwable?)
}
