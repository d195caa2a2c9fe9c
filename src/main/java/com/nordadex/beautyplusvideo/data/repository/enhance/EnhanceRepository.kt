/*
 * Uploads a media file to cloud storage and drives an enhancement job whose progress is published
 * as TaskResult values. `enhance` returns a MutableStateFlow that starts as Pending and hands it
 * to an EnhanceRunner launched in the caller's scope. The runner can call `uploadVideo` with that
 * same flow, so upload progress is reported through it. Subclasses fix the storage directory, log
 * tag and enhance data source.
 */
package com.nordadex.beautyplusvideo.data.repository.enhance

import android.content.Context
import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.EnhanceDataSource
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.multitasking.TaskResult
import app.multitask.EnhanceTask2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The repository name and version passed to Repository are the same for every subclass.
 */
abstract class EnhanceRepository(context: Context,
                                 private val directory: String,
                                 private val cloudStorageRepository: CloudStorageRepository,
                                 internal val tag: String,
                                 internal val enhanceApi: EnhanceDataSource
                                 ): Repository("video_enhance_repo", 1) {
    /**
     * 上传视频
     */
    internal suspend fun uploadVideo(scope: CoroutineScope, path: Uri, pendingResultState: MutableStateFlow<TaskResult>): UploadState {
        val uploadFlow = cloudStorageRepository.uploadFile(scope, directory, path)
        // 上传进度在 scope 中单独收集
        val uploadProgress = UploadProgressHandler(pendingResultState, this)
        // Conflating means a slow progress handler only sees the latest Uploading state; this
        // collection runs in scope and is not awaited.
        uploadFlow.filterIsInstance<UploadState.Uploading>()
            .conflate()
            .onEach { uploadProgress(it) }
            .launchIn(scope)
        // Suspends until the first Finished state arrives; first() throws NoSuchElementException
        // if the flow ends without one.
        return uploadFlow.filterIsInstance<UploadState.Finished>()
            .first()
    }

    /**
     * 增强
     */
    fun enhance(scope: CoroutineScope, params: EnhanceTask2) = MutableStateFlow<TaskResult>(TaskResult.Pending()).also {
        App.logger.debug(tag) { "enhance" }
        // The flow is returned before the runner runs, so observers see Pending first.
        scope.launch {
            with(EnhanceRunner(params, this@EnhanceRepository, scope, it)) { run() }
        }
    }

}
