package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.ImageRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.VideoRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.kmp.remove.watermark.Failure
import com.nordadex.kmp.remove.watermark.Retry
import com.nordadex.kmp.remove.watermark.WatermarkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class RemoveWatermarkRepository(
    albumRepository: AlbumRepository,
    private val videoApi: VideoRemoveWatermarkApi,
    private val imageApi: ImageRemoveWatermarkApi,
    internal val cloudStorage: CloudStorageRepository
) : Repository("remove_watermark_repo", 1) {
    val albumFlow = albumRepository.selectedMedia.filterNotNull()

    internal suspend fun requestRemoveWatermark(
        scope: CoroutineScope,
        mediaType: MediaType,
        inputUrl: String,
        state: MutableStateFlow<RemoveWatermarkState>
    ): WatermarkState {
        val flow = when (mediaType) {
            MediaType.IMAGE -> imageApi.removeWatermark.value.request(scope, inputUrl)
            MediaType.VIDEO -> videoApi.removeWatermark.value.request(scope, inputUrl)
        }

        // Sharing lets the progress collector and the wait for Success read one request instead of
        // each starting its own.
        // A shared flow never completes, so the request's end without a result is passed on as its Failure.
        val sharedFlow = flow.onCompletion {
            if (it == null) emit(Failure(NoSuchElementException("Remove watermark ended without a result.")))
        }.shareIn(scope, SharingStarted.WhileSubscribed())
        // Progress updates go to the state while the caller waits for the result.
        val progress = DownloadProgressFilter(sharedFlow)
            .distinctUntilChanged()
            .onEach(DownloadingProgressCollector(state))
            .launchIn(scope)
        // first() passes over Retry and stops once Success or Failure arrives; if the request ends without one it
        // gets the Failure above, which the task publishes. The progress mirror
        // is stopped first, so a late progress update can't overwrite the result the caller publishes.
        return WatermarkStateFilter(sharedFlow).first { it !is Retry }.also { progress.cancelAndJoin() }
    }

    internal suspend fun uploadMedia(
        scope: CoroutineScope,
        mediaType: MediaType,
        inputUri: Uri,
        state: MutableStateFlow<RemoveWatermarkState>
    ): UploadState.Finished {
        val flowState = cloudStorage.uploadFile(
            scope = scope,
            directory = if (mediaType == MediaType.VIDEO) "RemoveWatermark/Videos" else "RemoveWatermark/Images",
            fileUri = inputUri,
        )

        val progress = UploadingFilter(flowState)
            .distinctUntilChanged()
            .onEach(UploadingProgressCollector(state))
            .launchIn(scope)
        // The upload's flow sends Success or Failure (its errors included) as its last state. The
        // progress mirror stops first, so that a late upload progress can't overwrite the later states.
        return FinishedFilter(flowState).first().also { progress.cancelAndJoin() }
    }

    fun removeWatermark(
        scope: CoroutineScope,
        mediaType: MediaType,
        inputUri: Uri
    ): MutableStateFlow<RemoveWatermarkState> {
        // Returned at once in Idle; the work runs in scope and callers follow it through this
        // flow.
        val state = MutableStateFlow<RemoveWatermarkState>(RemoveWatermarkState.Idle())

        App.logger.d("VideoRemoveWatermarkRepository") { "removeWatermark" }

        scope.launch {
            try {
                // Uploads, marks Pending while the request starts, asks for the removal on the
                // uploaded copy's download URL and deletes the upload afterwards.
                RemoveWatermarkTask(this@RemoveWatermarkRepository, scope, mediaType, inputUri, state)()
            } catch (e: Exception) {
                state.value = RemoveWatermarkState.Failure(e)
            }
        }

        return state
    }
}
