/*
 * Runs background removal for a video and reports its progress through one MutableStateFlow of
 * NetworkResult. removeBg creates that flow, launches the run in the caller's scope and returns
 * the flow straight away. uploadVideo sends the file to cloud storage, and requestRemoveBg asks
 * the removal service to process a URL. Each of these copies its progress into the shared flow and
 * stops that copy before it returns its final state.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.content.Context
import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.api.rmbg.RemoveBgApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.kmp.networking.request.DownloadProgress
import com.nordadex.kmp.networking.request.RequestState
import com.nordadex.kmp.remove.bg.RemoveVideoBg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class VideoRemoveBgRepository(
    context: Context,
    private val removeBgApi: RemoveBgApi,
    internal val cloudStorageRepository: CloudStorageRepository,
    albumRepository: AlbumRepository,
) : Repository(
    "video_remove_bg_repository",
    1,
) {
    val albumFlow = albumRepository.selectedMedia

    internal suspend fun requestRemoveBg(
        scope: CoroutineScope,
        url: String,
        networkResultFlow: MutableStateFlow<NetworkResult>,
        nMask: Boolean,
    ): RequestState {
        // Reads the current value of the API holder when the call is made, so each request uses
        // whatever client is set at that moment.
        val videoRemoveBg = removeBgApi.videoRemoveBg.value
        val params = RemoveVideoBg.CustomParams(
            nMask = nMask,
        )

        // shareIn lets the progress copy below and the wait for the result read one upstream, so
        // they don't each start their own request.
        val sharedFlow = videoRemoveBg.requestClient
            .requestAsFlow(scope, url, params, 1000L, Int.MAX_VALUE)
            .shareIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(),
            )

        // Equal progress values in a row are dropped before handleDownloading writes them into
        // networkResultFlow.
        val progress = sharedFlow.filterIsInstance<DownloadProgress>()
            .distinctUntilChanged()
            .onEach { handleDownloading(networkResultFlow, it) }
            .launchIn(scope)

        // Returns only the first RequestState (Success or Failure); the mirror launched above copies
        // the download progress into networkResultFlow, and is stopped before the result is returned
        // so that a late progress update can't overwrite it.
        return sharedFlow.filterIsInstance<RequestState>().first().also { progress.cancelAndJoin() }
    }

    internal suspend fun uploadVideo(
        scope: CoroutineScope,
        uri: Uri,
        networkResultFlow: MutableStateFlow<NetworkResult>,
    ): UploadState.Finished {
        // The file is uploaded under the "RemoveBg/Videos" directory in cloud storage.
        val uploadFlow = cloudStorageRepository.uploadFile(
            scope = scope,
            directory = "RemoveBg/Videos",
            fileUri = uri,
        )
        val progress = uploadFlow.filterIsInstance<UploadState.Uploading>()
            .distinctUntilChanged()
            .onEach { handleUploading(networkResultFlow, it) }
            .launchIn(scope)

        // Suspends until the upload finishes (Success or Failure); first() throws
        // NoSuchElementException if the flow completes without one. The progress mirror stops
        // first, so that a late upload progress can't overwrite the later states.
        return uploadFlow.filterIsInstance<UploadState.Finished>().first().also { progress.cancelAndJoin() }
    }

    fun removeBg(
        scope: CoroutineScope,
        uri: Uri,
    ): MutableStateFlow<NetworkResult> {
        // The flow starts as Idle, which the caller sees until the launched run writes its first
        // state.
        val networkResultFlow =
            MutableStateFlow<NetworkResult>(NetworkResult.Idle)

        App.logger.log("VideoRemoveBgRepository") { "removeBg" }

        // removeBg doesn't wait for this launch, and cancelling the caller's scope also cancels
        // the run. nMask is always false on this path.
        scope.launch {
            runRemoveBg(scope, uri, networkResultFlow, false)
        }

        return networkResultFlow
    }
}
