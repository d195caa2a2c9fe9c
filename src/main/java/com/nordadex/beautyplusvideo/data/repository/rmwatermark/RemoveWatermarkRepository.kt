package com.nordadex.beautyplusvideo.data.repository.rmwatermark

import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.ImageRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.VideoRemoveWatermarkApi
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class RemoveWatermarkRepository(
    albumRepository: AlbumRepository,
    private val videoApi: VideoRemoveWatermarkApi,
    private val imageApi: ImageRemoveWatermarkApi,
    private val cloudStorage: CloudStorageRepository
) : Repository("remove_watermark_repo", 1) {
    val albumFlow = albumRepository.selectedMedia.filterNotNull()

    private suspend fun requestRemoveWatermark(
        scope: CoroutineScope,
        mediaType: MediaType,
        inputUrl: String,
        state: MutableStateFlow<RemoveWatermarkState>
    ): RemoveWatermarkState.Success {
        val flow = when (mediaType) {
            MediaType.IMAGE -> imageApi.removeWatermarkApi.value.requestFlow(scope, inputUrl)
            MediaType.VIDEO -> videoApi.removeWatermarkApi.value.requestFlow(scope, inputUrl)
        }

        // Sharing lets the progress collector and the wait for Success read one request instead of
        // each starting its own.
        val sharedFlow = flow.shareIn(scope, SharingStarted.WhileSubscribed())
        // Progress updates go to the state while the caller waits for the result.
        sharedFlow.filterIsInstance<RemoveWatermarkState.Downloading>()
            .distinctUntilChanged()
            .onEach { state.value = it }
            .launchIn(scope)
        // first() stops collecting once Success arrives; if the flow ends without one it throws
        // NoSuchElementException, which removeWatermark turns into Failure.
        return sharedFlow.filterIsInstance<RemoveWatermarkState.Success>().first()
    }

    private suspend fun uploadMedia(
        scope: CoroutineScope,
        mediaType: MediaType,
        inputUri: Uri,
        state: MutableStateFlow<RemoveWatermarkState>
    ): RemoveWatermarkState.Success {
        val flowState = cloudStorage.uploadFile(
            scope = scope,
            folder = if (mediaType == MediaType.VIDEO) "RemoveWatermark/Videos" else "RemoveWatermark/Images",
            inputUri = inputUri,
        )

        flowState.filterIsInstance<RemoveWatermarkState.Uploading>()
            .distinctUntilChanged()
            .onEach { state.value = it }
            .launchIn(scope)
        // As with the request, a flow that ends with no Success throws here and ends as Failure.
        return flowState.filterIsInstance<RemoveWatermarkState.Success>().first()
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
                // The request takes the uploaded copy's download URL, so the upload must finish
                // first.
                val uploaded = uploadMedia(scope, mediaType, inputUri, state)
                // Marks the gap between the last Uploading and the first Downloading while the
                // request starts.
                state.value = RemoveWatermarkState.Pending()
                state.value = requestRemoveWatermark(scope, mediaType, uploaded.downloadUrl, state)
            } catch (e: Exception) {
                state.value = RemoveWatermarkState.Failure(e)
            }
        }

        return state
    }
}
