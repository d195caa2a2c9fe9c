package com.nordadex.beautyplusvideo.data.datasource.api.storage

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import base.BasePreferences
import com.google.android.gms.common.internal.Preconditions as Checks
import com.google.firebase.FirebaseApp as CloudApp
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.nordadex.androidx.arch.core.App
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.google.android.gms.tasks.Task

class CloudStorageApi : BasePreferences() {

    /**
     * The instance is built on first use, and a failing check throws from that access. Kotlin's
     * lazy caches no exception, so the next access runs the block again.
     */
    private val storage: Lazy<FirebaseStorage> = lazy {
        val app = App.context
        val fs = App.appConfig.firebase
        val url = fs.storage.bucket
        val firebaseApp: CloudApp = CloudApp.getInstance()

        Checks.checkArgument(url != null, "Null is not a valid value for the Firebase Storage URL.")
        if (!url.toLowerCase().startsWith("gs://")) {
            throw IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.")
        }

        try {
            return@lazy FirebaseStorage.getInstance(firebaseApp, url)
        } catch (e: UnsupportedEncodingException) {
            Log.e("FirebaseStorage", "Unable to parse url:$url", e)
            throw IllegalArgumentException("The storage Uri could not be parsed.")
        }
    }

    val storageRef: StorageReference by lazy {
        val firebaseStorage = storage.value
        return@lazy firebaseStorage.reference
    }

    /**
     * put must build and start an UploadTask for the given reference. The flow then emits Start,
     * any Uploading or Paused updates, and finally Success or Failure, and then ends.
     */
    fun uploadFlow(
        scope: CoroutineScope,
        filepath: String,
        put: (StorageReference) -> UploadTask,
    ): Flow<UploadState> {
        // Unlimited capacity means stream.send never suspends, so events are buffered until the
        // caller collects the returned flow. receiveAsFlow hands each event to only one collector.
        val stream = Channel<UploadState>(Channel.UNLIMITED)
        // Task 是异步操作，我们入列出错或者成功，其他类型都在这条路径中就好，不需要再 flow 里做
        scope.launch {
            callbackFlow<UploadState> {
                // Start is sent before the reference and task are created, so collectors see it
                // even if put throws.
                send(UploadState.Start(filepath))
                val fileRef = storageRef.child(filepath)
                val uploadTask: UploadTask = put(fileRef)

                // observe state change events such as progress and pause
                // you'll need this if you want to keep track of upload progress
                uploadTask.addOnProgressListener { taskSnapshot ->
                    // upload progress
                    trySend(UploadState.Uploading(filepath, taskSnapshot.bytesTransferred, taskSnapshot.totalByteCount))
                }
                uploadTask.addOnPausedListener {
                    // upload is paused
                    trySendBlocking(UploadState.Paused(filepath))
                }

                val urlTask: Task<Uri> = uploadTask.continueWithTask { task: Task<UploadTask.TaskSnapshot> ->
                    if (!task.isSuccessful) {
                        // Rethrowing makes urlTask fail with the upload's own exception, so the
                        // failure listener reports the real cause. A generic error is used only
                        // when the task carries none.
                        throw task.exception ?: RuntimeException("Failed to upload file: $filepath")
                    }

                    // request the download url of the uploaded file
                    fileRef.downloadUrl
                }

                urlTask.addOnSuccessListener { downloadUri ->
                    trySendBlocking(UploadState.Success(filepath, downloadUri))
                }

                urlTask.addOnFailureListener { exception ->
                    // Handle failures
                    trySendBlocking(UploadState.Failure(filepath, exception))
                }

                urlTask.addOnCompleteListener {
                    // Closing after either outcome ends collect, so the launched coroutine
                    // finishes. Both tasks are complete by then, so awaitClose does nothing.
                    close()
                }

                // cancel the upload task if the stream/channel is closed,
                // or delete the uploaded file while its url is still pending
                awaitClose {
                    if (!uploadTask.isComplete) {
                        uploadTask.cancel()
                    } else if (!urlTask.isComplete) {
                        fileRef.delete()
                    }
                }
            }.catch {
                // storage setup or put threw: the caller gets it as the upload's Failure
                emit(UploadState.Failure(filepath, it as? Exception ?: RuntimeException(it)))
            }.collect {
                stream.send(it)
            }
        }.invokeOnCompletion {
            // ends the returned flow after the last state, or when scope is cancelled
            stream.close()
        }

        return stream.receiveAsFlow()
    }

    fun uploadBytes(
        scope: CoroutineScope,
        filepath: String,
        fileBytes: ByteArray,
    ): Flow<UploadState> {
        return uploadFlow(scope, filepath) { fileRef ->
            Checks.checkArgument(fileBytes != null, "bytes cannot be null")
            // queue the upload
            fileRef.putBytes(fileBytes)
        }
    }

    fun uploadFile(
        scope: CoroutineScope,
        filepath: String,
        fileUri: Uri,
    ): Flow<UploadState> {
        return uploadFlow(scope, filepath) { fileRef ->
            Checks.checkArgument(fileUri != null, "uri cannot be null")
            // queue the upload
            fileRef.putFile(fileUri)
        }
    }
}
