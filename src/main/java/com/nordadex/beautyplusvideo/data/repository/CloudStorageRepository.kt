/*
 * Uploads files or byte arrays to cloud storage under a per-upload path, exposes progress as a
 * shared flow of UploadState, and records each successfully uploaded path in a preferences string
 * set. Every public call branches on the private channel value, so the backend is chosen in one
 * place. The private upload helper builds the path, shares the backend's flow, and starts the
 * collectors that cache successful paths and, in debug builds, log each state. On initial load,
 * every cached path is passed to deleteFile.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.data.preferences.addStringSetElement
import com.nordadex.androidx.data.preferences.removeStringSetElement
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.TaskCompletionListener
import com.nordadex.beautyplusvideo.data.datasource.api.storage.UploadState
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.kmp.neptune.datetime.ServerTime
import com.nordadex.kmp.neptune.datetime.TimeUnit
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CloudStorageRepository(
    private val firebaseStorageApi: CloudStorageApi,
    private val s3StorageApi: S3CloudStorageApi,
    private val preferences: CloudStoragePreferences
) : Repository("cloud_storage", 1) {
    override suspend fun onLoadInitialData() {
        super.onLoadInitialData()
        // Remove files left over from earlier uploads in the background
        App.scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                preferences.getCachedFilepathList()
                    .map { filepath ->
                        async {
                            deleteFile(filepath)
                        }
                    }
                    .awaitAll()
            }
        }
    }

    /**
     * Because this is a private val set here, every when on channel takes the AmazonS3 branch.
     */
    private val channel = Channel.AmazonS3

    enum class Channel {
        Firebase, AmazonS3
    }

    /**
     * Returns whether the file counts as deleted; only a true result from the Firebase branch
     * removes the path from the cached set, so a failed delete keeps it for the next initial load.
     */
    suspend fun deleteFile(filepath: String): Boolean = when (channel) {
        // suspendCoroutine suspends until the completion listener resumes the continuation with
        // the Boolean result of the storage delete.
        Channel.Firebase -> suspendCoroutine<Boolean> { continuation ->
            val fileRef = firebaseStorageApi.storageRef.child(filepath)
            fileRef.delete().addOnCompleteListener(TaskCompletionListener(continuation))
        }.also { deleted ->
            if (deleted) {
                // 清除成功后，清除缓存
                preferences.dataStore.removeStringSetElement(
                    CloudStoragePreferenceKeys.cachedFilesKey,
                    filepath
                )
            }

            App.logger.debug(TAG) {
                "Delete cloud storage file: path = $filepath, deleted = $deleted"
            }
        }

        // Returns true without calling any storage API or touching the cached set.
        Channel.AmazonS3 -> {
            true
        }
    }


    suspend fun uploadFile(
        scope: CoroutineScope,
        directory: String,
        fileUri: Uri
    ): SharedFlow<UploadState> = when (channel) {
        Channel.Firebase -> upload(scope, directory) { filepath ->
            firebaseStorageApi.uploadFile(scope, filepath, fileUri)
        }

        // The S3 API takes the directory and the file name separately, so only the segment after
        // the last slash of the generated path is passed, which is the uppercase UUID.
        Channel.AmazonS3 -> upload(scope, directory) { filepath ->
            s3StorageApi.upload(scope, directory, filepath.substringAfterLast('/')) { key, storage ->
                storage.uploadFile(key, App.context.contentResolver.openInputStream(fileUri))
            }
        }
    }

    suspend fun uploadBytes(
        scope: CoroutineScope,
        directory: String,
        fileBytes: ByteArray
    ): SharedFlow<UploadState> = when (channel) {
        Channel.Firebase -> upload(scope, directory) { filepath ->
            firebaseStorageApi.uploadBytes(scope, filepath, fileBytes)
        }

        Channel.AmazonS3 -> upload(scope, directory) { filepath ->
            s3StorageApi.upload(scope, directory, filepath.substringAfterLast('/')) { key, storage ->
                storage.uploadFile(key, ByteArrayInputStream(fileBytes))
            }
        }
    }

    /**
     * Each backend upload is given as a lambda from the generated path to a cold Flow; this helper
     * turns it into one shared flow and attaches the caching and logging collectors.
     */
    private suspend fun upload(
        scope: CoroutineScope,
        directory: String,
        upload: (String) -> Flow<UploadState>
    ): SharedFlow<UploadState> {
        // The path has the form directory/yyyy-MM-dd/UUID, with the date taken from server time in
        // milliseconds and formatted in the device's default time zone, and the random UUID keeps
        // two uploads on the same day apart.
        val filepath = directory + "/" +
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ServerTime.getTimestamp(TimeUnit.MILLISECOND)) + "/" +
                UUID.randomUUID().toString().uppercase()

        // The upload starts with the first subscriber and stops as soon as none remain. The latest
        // state is replayed, so a caller that subscribes after the upload finished (the collector
        // below starts it at once) still sees Finished; earlier states such as Start are missed.
        val responses = upload(filepath).shareIn(
            scope,
            SharingStarted.WhileSubscribed(0, Long.MAX_VALUE),
            replay = 1
        )

        // This collector is the first subscriber, so launching it is what starts the upload;
        // because a shared flow never completes, it stays subscribed until scope is cancelled.
        scope.launch {
            responses
                .filterIsInstance<UploadState.Success>()
                .collect { output ->
                    // 成功后，缓存文件
                    preferences.dataStore.addStringSetElement(
                        CloudStoragePreferenceKeys.cachedFilesKey,
                        output.filepath
                    )

                    App.logger.debug(TAG) {
                        "Cache upload success filepath: ${output.filepath}"
                    }
                }
        }

        // A second subscriber shares the same upstream, so it adds logging without starting
        // another upload, but it may only see states emitted after it subscribes, starting with
        // the replayed latest one.
        if (App.appConfig.isDebug) {
            scope.launch {
                responses.collect { result ->
                    when (result) {
                        is UploadState.Uploading -> App.logger.debug(TAG) {
                            "Uploading: ${result.bytesSentTotal}/${result.contentLength}"
                        }

                        is UploadState.Success -> App.logger.debug(TAG) {
                            "Upload success: filepath = ${result.filepath}, downloadUri = ${result.downloadUri}"
                        }

                        is UploadState.Start -> App.logger.debug(TAG) {
                            "Upload start: filepath = ${result.filepath}"
                        }

                        is UploadState.Failure -> App.logger.debug(TAG) {
                            "Upload failure: exception = ${result.exception}"
                        }

                        is UploadState.Paused -> App.logger.debug(TAG) {
                            "Upload paused"
                        }

                        else -> Unit
                    }
                }
            }
        }

        // Callers receive the same shared flow that the collectors above use.
        return responses
    }

    companion object {
        private const val TAG = "CloudStorageRepository"
    }
}
