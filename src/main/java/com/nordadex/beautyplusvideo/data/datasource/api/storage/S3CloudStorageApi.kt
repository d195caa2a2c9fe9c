/*
 * Runs one S3 upload per call and reports it as a stream of UploadState values. upload launches a
 * coroutine in the caller's scope. That coroutine reads the storage settings, sets up the shared
 * AmazonS3Storage and lets the caller's lambda start the transfer. A callbackFlow turns the
 * transfer listener's callbacks into states, which are relayed into an unbounded channel whose
 * flow is returned at once.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.storage

import android.net.Uri
import base.BasePreferences
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.utils.s3.AmazonS3Storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class S3CloudStorageApi : BasePreferences(){
    /**
     * Created on first use and shared by every upload on this instance; each upload calls init on
     * it again.
     */
    private val s3Storage: AmazonS3Storage by lazy { AmazonS3Storage() }

    /**
     * upload file
     */
    fun upload(
        scope: CoroutineScope,
        directory: String,
        key: String,
        upload: (key: String, storage: AmazonS3Storage) -> TransferObserver
    ): Flow<UploadState> {
        // Unbounded, so producer.send below never suspends and a slow collector never holds up the
        // relay.
        val producer = Channel<UploadState>(capacity = Channel.UNLIMITED)
        val storageConfig = App.appConfig.amazonS3.storage
        scope.launch {
            // For directory "video", key "a.mp4" and bucket "b", uploadKey is
            // "vmake/cloudservice/android/video/a.mp4" and cloudPath is
            // "b/vmake/cloudservice/android/video/a.mp4"; cloudPath tags every emitted state.
            val uploadKey = "vmake/cloudservice/android/$directory/$key"
            val cloudPath = "${storageConfig.bucket}/$uploadKey"

            callbackFlow<UploadState> {
                send(UploadState.Start(cloudPath))

                val config = AmazonS3Storage.getS3Config(
                    storageConfig.appKey, storageConfig.appSecret, storageConfig.bucket
                )
                config?.let {
                    s3Storage.init(
                        App.context,
                        it,
                        storageConfig.appKey,
                        storageConfig.appSecret
                    )
                }

                if (config == null) {
                    trySendBlocking(UploadState.Failure(cloudPath, IllegalStateException("S3 config init failed")))
                    // nothing to upload with: the flow ends at its Failure
                    close()
                    return@callbackFlow
                }

                // The lambda gets the key inside the bucket, not cloudPath, and must start the
                // transfer on the storage it is handed.
                val observer = upload(uploadKey, s3Storage)

                observer.setTransferListener(object : TransferListener {
                    override fun onStateChanged(id: Int, state: TransferState) {
                        if (state == TransferState.COMPLETED) {
                            config?.let {
                                // The download Uri is the endpoint followed by a slash and
                                // cloudPath; trySend does not wait, so this state is dropped if
                                // the flow's buffer is full.
                                trySend(UploadState.Success(cloudPath, Uri.parse("${it.download_endpoint}/$cloudPath")))
                            }
                        } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
                            trySendBlocking(UploadState.Failure(cloudPath, IllegalStateException("uploading exception")))
                        } else if (state == TransferState.WAITING_FOR_NETWORK || state == TransferState.PENDING_NETWORK_DISCONNECT) {
                            trySendBlocking(
                                UploadState.Failure(
                                    cloudPath,
                                    IllegalStateException("uploading network error")
                                )
                            )
                        }
                    }

                    override fun onProgressChanged(
                        id: Int,
                        bytesSentTotal: Long,
                        contentLength: Long
                    ) {
                        trySend(UploadState.Uploading(cloudPath, bytesSentTotal, contentLength))
                    }

                    override fun onError(id: Int, ex: Exception?) {
                        trySendBlocking(
                            UploadState.Failure(
                                cloudPath,
                                ex ?: IllegalStateException("s3 transfer unKnown exception")
                            )
                        )
                    }
                })

                // Keeps the flow open until its collector stops, as when the scope is cancelled,
                // and then cancels the transfer.
                awaitClose {
                    s3Storage.cancel(observer)
                }
            }.catch {
                // the config request, storage setup or upload threw: the caller gets it as the upload's Failure
                emit(UploadState.Failure(cloudPath, it as? Exception ?: RuntimeException(it)))
            }.collect {
                producer.send(it)
            }
        }.invokeOnCompletion {
            // Runs when the launched job ends, normally or by cancellation, and ends the returned
            // flow for its collector.
            producer.close()
        }

        // producer is closed only when the upload above ends, so collection does not complete by
        // itself after a transfer's Finished state.
        return producer.consumeAsFlow()
    }
}
