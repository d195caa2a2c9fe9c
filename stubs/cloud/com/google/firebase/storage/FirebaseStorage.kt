/*
 * Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which no registry here
 * serves: FirebaseStorage, StorageReference, UploadTask and its listeners, with only the members
 * the app calls (data/datasource/api/storage/CloudStorageApi, CloudStorageRepository).
 * A gs://<bucket> reference keeps its objects on the loopback cloud stand-in (setting bv.stub.base,
 * default http://127.0.0.1:8765), path /<bucket>/<path>: an upload is an HTTP PUT sent in chunks
 * (progress after each), the download URL is the object's URL there, delete is an HTTP DELETE.
 */
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.nordadex.androidx.arch.core.App
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Imitates Firebase Storage over plain HTTP: a reference names a URL on a loopback server, an
 * upload PUTs its bytes in 64 KiB chunks on a shared thread pool and reports progress after each,
 * and downloadUrl and delete send HEAD and DELETE requests.
 */
class FirebaseStorage private constructor(internal val bucket: String) {

    val reference: StorageReference get() = StorageReference(this, "")

    internal fun objectUrl(path: String): String =
        (System.getProperty("bv.stub.base") ?: "http://127.0.0.1:8765") + "/" + bucket + "/" + path

    companion object {
        internal val executor = Executors.newCachedThreadPool()

        @JvmStatic
        fun getInstance(app: FirebaseApp, url: String): FirebaseStorage {
            require(url.lowercase().startsWith("gs://")) { "Please use a gs:// URL for your Firebase Storage bucket." }
            return FirebaseStorage(Uri.parse(url).authority ?: throw IllegalArgumentException("The storage Uri could not be parsed."))
        }
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {

    fun child(pathString: String): StorageReference =
        StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putBytes(bytes: ByteArray): UploadTask = UploadTask(storage.objectUrl(path), bytes.size.toLong()) { bytes.inputStream() }

    fun putFile(uri: Uri): UploadTask = UploadTask(storage.objectUrl(path), -1) {
        App.context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("cannot open $uri")
    }

    val downloadUrl: Task<Uri>
        get() = Tasks.call(FirebaseStorage.executor) {
            val url = storage.objectUrl(path)
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            val code = connection.responseCode
            connection.disconnect()
            // A missing object fails here with IllegalStateException, where Firebase gives a
            // StorageException; failed deletes and uploads below do the same.
            if (code != 200) throw IllegalStateException("Object does not exist at location: $path ($code)")
            Uri.parse(url)
        }

    fun delete(): Task<Void> = Tasks.call(FirebaseStorage.executor) {
        val connection = URL(storage.objectUrl(path)).openConnection() as HttpURLConnection
        connection.requestMethod = "DELETE"
        val code = connection.responseCode
        connection.disconnect()
        if (code !in 200..299) throw IllegalStateException("Delete failed: $path ($code)")
        null
    }
}

fun interface OnProgressListener<T> { fun onProgress(snapshot: T) }

fun interface OnPausedListener<T> { fun onPaused(snapshot: T) }

class UploadTask internal constructor(url: String, private val size: Long, open: () -> InputStream) {

    class TaskSnapshot(val bytesTransferred: Long, val totalByteCount: Long)

    private val source = TaskCompletionSource<TaskSnapshot>()
    private val progressListeners = CopyOnWriteArrayList<OnProgressListener<TaskSnapshot>>()
    private val pausedListeners = CopyOnWriteArrayList<OnPausedListener<TaskSnapshot>>()
    @Volatile private var canceled = false

    init {
        FirebaseStorage.executor.execute {
            try {
                val bytes = open().use { it.readBytes() }
                val total = if (size >= 0) size else bytes.size.toLong()
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "PUT"
                connection.doOutput = true
                connection.setFixedLengthStreamingMode(total)
                var sent = 0L
                connection.outputStream.use { out ->
                    while (sent < bytes.size) {
                        if (canceled) throw IllegalStateException("The operation was cancelled.")
                        val n = minOf(CHUNK, bytes.size - sent.toInt())
                        out.write(bytes, sent.toInt(), n)
                        sent += n
                        val snapshot = TaskSnapshot(sent, total)
                        progressListeners.forEach { it.onProgress(snapshot) }
                    }
                }
                val code = connection.responseCode
                connection.disconnect()
                if (code !in 200..299) throw IllegalStateException("Upload failed ($code)")
                source.setResult(TaskSnapshot(sent, total))
            } catch (e: Exception) {
                source.trySetException(e)
            }
        }
    }

    val isComplete: Boolean get() = source.task.isComplete

    fun addOnProgressListener(listener: OnProgressListener<TaskSnapshot>): UploadTask = apply { progressListeners.add(listener) }

    /**
     * Paused listeners are stored but never called, since this stub offers no pause.
     */
    fun addOnPausedListener(listener: OnPausedListener<TaskSnapshot>): UploadTask = apply { pausedListeners.add(listener) }

    fun <R> continueWithTask(continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> = source.task.continueWithTask(continuation)

    fun cancel(): Boolean {
        canceled = true
        return !isComplete
    }

    private companion object { const val CHUNK = 64 * 1024 }
}
