/*
 * Runs one enhance job to completion and publishes every stage into a shared
 * MutableStateFlow<TaskResult>. It first gets a remote URL, either the cached one or by uploading
 * the local source. It then starts the repository's enhance flow and shares it, so one collector
 * can report PollStart, DownloadStart and download progress while run waits for the first Outcome.
 * Until the download starts, a ticker raises progress from 35 to 66; the first Downloading event
 * stops it. The progress writers are cancelled before the outcome is written, and the finally
 * block cancels the ticker and the sharing job on every exit.
 */
package com.nordadex.beautyplusvideo.data.repository.enhance

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.core.EnhanceState
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.beautyplusvideo.multitasking.TaskResult
import app.multitask.EnhanceTask2
import com.nordadex.konnect.logger.Logger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * run is an extension on CoroutineScope, so the ticker collector is a child of the caller's scope,
 * while the shared flow and download collector run in the injected scope.
 */
internal class EnhanceRunner(
    private val enhanceTaskBean: EnhanceTask2,
    private val repository: EnhanceRepository,
    private val scope: CoroutineScope,
    private val stateFlow: MutableStateFlow<TaskResult>
) {

    suspend fun CoroutineScope.run() {
        var showProgressTicker: ReceiveChannel<Unit>? = null
        // This is a child of the injected scope's job, so cancelling it in finally stops only the
        // shareIn coroutine and leaves the rest of the scope running.
        val shareJob = Job(scope.coroutineContext[Job])
        try {
            // params must be set before run; otherwise !! throws before any state is written.
            val params = enhanceTaskBean.params!!

            // Use the cached remote url, otherwise upload the local source first.
            val filepath: String = if (!enhanceTaskBean.taskCache.uploadUrl.isNullOrEmpty()) {
                enhanceTaskBean.taskCache.uploadUrl!!
            } else {
                    // With no cached URL, a source path is required; checkNotNull throws
                    // IllegalStateException if it is missing.
                    val sourcePath = checkNotNull(enhanceTaskBean.mediaMsg?.sourcePath)
                    val result = repository.uploadVideo(scope, Uri.fromFile(File(sourcePath)), stateFlow)
                    if (result is UploadState.Failure) {
                        stateFlow.value = TaskResult.Failure(result.exception)
                        Logger.error(tag = repository.tag) { "Enhance failure: ${result.exception}" }
                        // Returning here still runs finally; no ticker exists yet, so only
                        // shareJob is cancelled.
                        return
                    }
                    Logger.debug(tag = repository.tag) { "Enhance processing" }
                    // Any UploadState other than Failure or Success fails this check and throws.
                    check(result is UploadState.Success)
                    result.downloadUri.toString()
            }
            val isImageEnhance = enhanceTaskBean.mediaMsg?.mediaType == MediaType.IMAGE
            // The theoretical duration sets the tick period below in milliseconds.
            val theoryTotalProgress = if (isImageEnhance) {
                10_000L
            } else {
                300_000L
            }
            // Image: 10_000 / 32 = 312, coerced up to 500 ms. Video: 300_000 / 32 = 9375 ms. The
            // 31 steps from 35 to 66 take about 15.5 s for an image and 290 s for a video.
            showProgressTicker = ticker((theoryTotalProgress / 32).coerceAtLeast(500L))
            // Simulated progress while the server processes: one step per tick, capped at 66.
            var showProgress = 34
            val tickerJob = launch {
                showProgressTicker?.receiveAsFlow()
                    ?.collect {
                        showProgress = (showProgress + 1).coerceAtMost(66)
                        stateFlow.value = TaskResult.Progress(showProgress)
                    }
            }
            // The resolved URL is published before the enhance call starts.
            stateFlow.value = TaskResult.UrlResult(filepath)
            // -1 marks that no Downloading event has been seen yet.
            var visibleProgressBase = -1
            var downloadProgressJob: kotlinx.coroutines.Job? = null
            // shareIn lets one upstream run feed two collectors. WhileSubscribed keeps it alive
            // only while either is subscribed, and each collector sees only the events emitted
            // after it subscribes.
            val enhanceState =
                repository.enhanceApi.enhance(scope, filepath, params.type, params.options, params.downloadPath)
                    .shareIn(scope + shareJob, SharingStarted.WhileSubscribed())
                    .also { flow ->
                        (
                            flow.onEach {
                                // PollStart and DownloadStart are forwarded before filtering, so
                                // they reach stateFlow even though the collector below handles
                                // only Downloading.
                                if (it is EnhanceState.PollStart) {
                                    stateFlow.value = TaskResult.MessageId(it.msgId)
                                } else if (it is EnhanceState.DownloadStart) {
                                    stateFlow.value = TaskResult.Url2(it.downloadUrl)
                                }
                            }.filterIsInstance<EnhanceState.Downloading>()
                        ).conflate()
                            .onEach {
                                // First download event stops the simulated progress.
                                if (visibleProgressBase == -1) {
                                    // Cancelling the ticker stops the simulated steps, so they
                                    // don't overwrite real download progress.
                                    showProgressTicker?.cancel()
                                    showProgressTicker = null
                                    // The base is frozen at the last simulated value, so the
                                    // progress shown never jumps backward.
                                    visibleProgressBase = showProgress
                                }
                                // Map the download fraction onto the remaining range up to 99.
                                val progress =
                                    visibleProgressBase + (it.bytesSentTotal.toFloat() / it.contentLength * (99 - visibleProgressBase)).toInt()
                                // Example: base 50 with 30 of 60 bytes received gives 50 + (0.5 ×
                                // 49).toInt() = 74. A full download gives 99, which leaves 100 for
                                // success.
                                stateFlow.value =
                                    TaskResult.Progress(progress)
                            }.launchIn(scope).also { downloadProgressJob = it }
                    }
            // This suspends until the first Outcome; first() then drops its subscription.
            val result = enhanceState.filterIsInstance<EnhanceState.Outcome>()
                .first()
            // The progress writers stop before the outcome is written, so a late Progress can't
            // replace it in the state flow (its collectors see only the latest value).
            tickerJob.cancelAndJoin()
            downloadProgressJob?.cancelAndJoin()
            if (result is EnhanceState.Failure) {
                stateFlow.value = TaskResult.Failure(result.exception)
                Logger.error(tag = repository.tag) { "Enhance failure: ${result.exception}" }
                return
            }
            // Any Outcome other than Failure or Success fails this check and throws.
            check(result is EnhanceState.Success)
            val bytes = result.data
            // Collectors of the StateFlow may skip straight to Success, because they see only the
            // latest value.
            stateFlow.value = TaskResult.Progress(100)
            stateFlow.value = TaskResult.Success(bytes, result.resultBody)
            Logger.debug(tag = repository.tag) { "Enhance success: bytes = ${bytes.size}" }
        } finally {
            showProgressTicker?.cancel()
            showProgressTicker = null
            // This stops the shareIn coroutine; the download collector was launched in scope and
            // is not a child of shareJob.
            shareJob.cancel()
        }
    }

}
