package com.nordadex.beautyplusvideo.data.repository

import android.content.Context
import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.api.rmbg.RemoveBgApi
import com.nordadex.kmp.remove.bg.RemoveVideoBg
import kotlinx.coroutines.CoroutineScope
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
    private val cloudStorageRepository: CloudStorageRepository,
    albumRepository: AlbumRepository,
) : Repository(
    "video_remove_bg_repository",
    1,
) {
    val albumFlow = albumRepository.selectedMedia

    private suspend fun requestRemoveBg(
        scope: CoroutineScope,
        url: String,
        networkResultFlow: MutableStateFlow<NetworkResult>,
        nMask: Boolean,
    ): NetworkResult {
        val videoRemoveBg = removeBgApi.videoRemoveBg.value
        val params = RemoveVideoBg.CustomParams(
            nMask = nMask,
        )

        // Shared so that the progress mirror below and first() both read one request stream rather
        // than each starting its own.
        val sharedFlow = videoRemoveBg.requestClient
            .requestAsFlow(scope, url, params, 1000L, Int.MAX_VALUE)
            .shareIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(),
            )

        sharedFlow.filterIsInstance<NetworkResult>()
            .distinctUntilChanged()
            .onEach { networkResultFlow.value = it }
            .launchIn(scope)

        // Returns only the first NetworkResult; the mirror launched above keeps copying later
        // results into networkResultFlow.
        return sharedFlow.filterIsInstance<NetworkResult>().first()
    }

    private suspend fun uploadVideo(
        scope: CoroutineScope,
        uri: Uri,
        networkResultFlow: MutableStateFlow<NetworkResult>,
    ): String {
        val uploadFlow = cloudStorageRepository.uploadFile(
            scope = scope,
            path = "RemoveBg/Videos",
            uri = uri,
        )
        uploadFlow.filterIsInstance<NetworkResult>()
            .distinctUntilChanged()
            .onEach { networkResultFlow.value = it }
            .launchIn(scope)

        // Suspends until the upload emits its String URL; first() throws NoSuchElementException if
        // the flow completes without one.
        return uploadFlow.filterIsInstance<String>().first()
    }

    fun removeBg(
        scope: CoroutineScope,
        uri: Uri,
    ): MutableStateFlow<NetworkResult> {
        // Starts at Idle so collectors see a value before the upload reports any.
        val networkResultFlow =
            MutableStateFlow<NetworkResult>(NetworkResult.Idle())

        App.logger.log("VideoRemoveBgRepository") { "removeBg" }

        // Runs in the background so the state flow is returned at once. The upload must finish
        // first because the removal request needs its URL.
        scope.launch {
            val url = uploadVideo(scope, uri, networkResultFlow)
            requestRemoveBg(scope, url, networkResultFlow, false)
        }

        return networkResultFlow
    }
}
