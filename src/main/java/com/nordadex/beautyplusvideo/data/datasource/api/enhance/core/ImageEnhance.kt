/*
 * Sends an image URL to a remote enhancement service, polls for the job result and downloads the
 * enhanced image into memory or into a local file. requestFlow drives the whole sequence. submit
 * returns a message id, poll is repeated with that id while the service answers 29901, and
 * download fetches the URL taken from the last poll answer. Every stage reports EnhanceState
 * values into an unlimited channel that callers read as a Flow, and the channel is closed when the
 * launched coroutine ends. The API key and secret go as query parameters on both submit and poll.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import android.util.Log
import com.nordadex.beautyplusvideo.cloud.PollingResult
import com.nordadex.beautyplusvideo.cloud.RequestResult
import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingHttpRequests
import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingRequests
import com.nordadex.beautyplusvideo.utils.makeDirs
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.contentType
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.isEmpty
import io.ktor.utils.io.core.readBytes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * requestUrl and pollingUrl are only defaults: submit and poll use them when the per-call URL is
 * null. logger and loggable are used only by requestFlow.
 */
class ImageEnhance(
    private val apiKey: String,
    private val apiSecret: String,
    private val requestUrl: String,
    private val pollingUrl: String,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val loggable: Logger.Loggable,
) {
    /**
     * With a null path the body comes back as bytes through downloadBytes. With a path the body is
     * streamed into that file instead.
     */
    suspend fun download(
        imageUrl: String,
        toLocalPath: String?,
        onDownload: suspend (Long, Long) -> Unit,
    ): ByteArray {
        if (toLocalPath == null) {
            return downloadBytes(imageUrl, onDownload)
        }
        val file = File(toLocalPath)
        file.makeDirs()
        val request = InpaintingRequests.createRequest(imageUrl)
        // The block form of execute keeps the response open while downloadFile reads its body
        // channel, so the file is fully written when execute returns.
        InpaintingHttpRequests.createStatement(request, HttpMethod.Get, request, httpClient)
            .execute {
                downloadFile(it, file, onDownload)
            }
        // the data went to the file, so no bytes are returned
        return ByteArray(0)
    }

    private suspend fun downloadFile(
        httpResponse: HttpResponse,
        file: File,
        onDownload: suspend (Long, Long) -> Unit,
    ) {
        val channel: ByteReadChannel = httpResponse.body()
        // A missing Content-Length header counts as 0 and is rejected, so the file path only works
        // when the server sends a length. That length is also the total passed to every onDownload
        // call.
        val contentLength = httpResponse.contentLength() ?: 0L
        if (contentLength <= 0) {
            throw IOException("Content length must be greater than 0.")
        }
        var downloadBytes = 0L
        // Opened in overwrite mode, so any content the file already holds is replaced.
        FileOutputStream(file, false).use { writeStream ->
            while (!channel.isClosedForRead) {
                // Reads at most 8192 bytes per packet and reports a running total after each
                // write. For example, a 20000-byte body gives the totals 8192, 16384 and 20000,
                // each against 20000.
                val packet = channel.readRemaining(1L shl 13)
                while (!packet.isEmpty) {
                    val bytes = packet.readBytes()
                    writeStream.write(bytes)
                    downloadBytes += bytes.size
                    onDownload(downloadBytes, contentLength)
                }
            }
        }
    }

    private suspend fun downloadBytes(
        imageUrl: String,
        onDownload: suspend (Long, Long) -> Unit,
    ): ByteArray {
        // Built directly rather than through InpaintingRequests. With expectSuccess set, a non-2xx
        // status throws instead of returning an error page as image bytes. Progress comes from
        // Ktor's onDownload listener.
        val request = HttpRequestBuilder()
        request.url(imageUrl)
        request.expectSuccess = true
        request.onDownload(onDownload)
        return InpaintingHttpRequests.createStatement(request, HttpMethod.Get, request, httpClient)
            .execute()
            .readBytes()
    }

    suspend fun submit(
        imageUrl: String,
        irMode: Integer? = null,
        requestUrl: String? = null,
        onUpload: (suspend (Long, Long) -> Unit)? = null,
    ): RequestResult {
        // The body is JSON text with one media entry whose data is the image URL. ir_mode is added
        // to the parameter object only when irMode is non-null.
        val request = InpaintingRequests.createRequest(requestUrl ?: this.requestUrl).apply {
            contentType(ContentType.Application.Json)
            parameter("api_key", this@ImageEnhance.apiKey)
            parameter("api_secret", this@ImageEnhance.apiSecret)
            setBody(buildJsonObject {
                put("media_info_list", buildJsonArray {
                    add(buildJsonObject {
                        put("media_data", imageUrl)
                        put("media_profiles", buildJsonObject {
                            put("media_data_type", "url")
                        })
                    })
                })
                put("parameter", buildJsonObject {
                    put("rsp_media_type", "url")
                    irMode?.let {
                        put("ir_mode", it)
                    }
                })
            }.toString())
            this.onUpload(onUpload)
        }
        val httpResponse = InpaintingHttpRequests.createStatement(request, HttpMethod.Post, request, httpClient)
            .execute()
        val responseString: String = httpResponse.body()
        val response = Json.decodeFromString<JsonObject>(responseString)
        // A missing error_code counts as 0 and a missing error_msg as "Success". msg_id may come
        // back null, which requestFlow later turns into a failure.
        return RequestResult(
            response["error_code"]?.jsonPrimitive?.int ?: 0,
            response["error_msg"]?.jsonPrimitive?.content ?: "Success",
            response["msg_id"]?.jsonPrimitive?.content,
        )
    }

    suspend fun poll(pollUrl: String?, msgId: String): PollingResult {
        val request = InpaintingRequests.createRequest(pollUrl ?: pollingUrl).apply {
            parameter("api_key", this@ImageEnhance.apiKey)
            parameter("api_secret", this@ImageEnhance.apiSecret)
            parameter("msg_id", msgId)
        }
        val httpResponse = InpaintingHttpRequests.createStatement(request, HttpMethod.Post, request, httpClient)
            .execute()
        val responseString: String = httpResponse.body()
        val response = Json.decodeFromString<JsonObject>(responseString)
        Log.d("enhance_debug", "jsonData = $response")
        // Unlike submit, these two keys are required: getValue throws when either is absent.
        val errorCode = response.getValue("error_code").jsonPrimitive.int
        val errorMsg = response.getValue("error_msg").jsonPrimitive.content
        // Treats an absent key and a JSON null alike. Otherwise only the first element of the list
        // is used.
        val mediaInfoList = response["media_info_list"]?.let {
            if (it is JsonNull) {
                null
            } else {
                it.jsonArray
            }
        }?.firstOrNull()?.jsonObject
        return PollingResult(
            errorCode = errorCode,
            errorMsg = errorMsg,
            msgId = msgId,
            downloadUrl = if (errorCode == 0) {
                checkNotNull(mediaInfoList) { "Media info list must not be null when error code is 0." }
                    .getValue("media_data").jsonPrimitive.content
            } else {
                null
            },
            body = response.toString(),
        )
    }

    /**
     * Passes a default request URL to the base builder. create needs apiKey and secret to be set,
     * because the !! operators throw NullPointerException otherwise.
     */
    class Builder : EnhanceBaseBuilder<ImageEnhance>(
        "https://test-api.enhance.example/test/image_restoration_async",
    ) {
        override fun create(): ImageEnhance {
            return ImageEnhance(
                apiKey = apiKey!!,
                apiSecret = secret!!,
                requestUrl = requestUrl,
                pollingUrl = pollingUrl,
                httpClient = httpClient,
                logger = logger,
                loggable = logHandler,
            )
        }
    }

    /**
     * Returns the Flow at once; the work runs on Dispatchers.IO inside the given scope. The
     * channel buffer is unlimited, so the progress callbacks' trySendBlocking calls do not wait
     * for a slow collector.
     */
    fun requestFlow(
        coroutineScope: CoroutineScope,
        url: String,
        downloadSourcePath: String?,
        requestUrl: String? = null,
        pollUrl: String? = null,
        irMode: Integer? = null,
        cacheDownloadUrl: String? = null,
        cachePollingMsgId: String? = null,
        pollingTime: Int = Int.MAX_VALUE,
        pollingInterval: Long = 1000L,
    ): Flow<EnhanceState> {
        val channel = Channel<EnhanceState>(Channel.UNLIMITED)
        coroutineScope.launch(Dispatchers.IO) {
            try {
                channel.send(EnhanceState.Idle())
                // A non-null cacheDownloadUrl skips both submit and polling. pollingResult then
                // stays null, so Success carries a null body. A non-null cachePollingMsgId skips
                // only submit.
                var downloadUrl = cacheDownloadUrl
                var pollingResult: PollingResult? = null
                if (downloadUrl == null) {
                    var msgId: String? = cachePollingMsgId
                    if (msgId == null) {
                        logger.info(tag = "ImageEnhance", loggable = loggable) { "Image enhance start: url = $url" }
                        val requestResult = submit(
                            imageUrl = url,
                            irMode = irMode,
                            requestUrl = requestUrl,
                        ) { bytesSentTotal, contentLength ->
                            channel.trySendBlocking(EnhanceState.Uploading(bytesSentTotal, contentLength)).onSuccess {
                                logger.info(tag = "ImageEnhance", loggable = loggable) {
                                    "Image enhance uploading: $bytesSentTotal/$contentLength"
                                }
                            }
                        }
                        // A rejected submit ends the coroutine after sending Failure. The finally
                        // block still closes the channel.
                        if (requestResult.errorCode != 0) {
                            val exception = EnhanceException(requestResult.errorMsg)
                            channel.send(EnhanceState.Failure(exception))
                            logger.error(tag = "ImageEnhance", loggable = loggable) { "Image enhance failure: $exception" }
                            return@launch
                        }
                        // This can be null when the response had no msg_id. The checkNotNull below
                        // then throws, and the catch reports it as Failure.
                        msgId = requestResult.msgId
                    }
                    // receive polling curStatus
                    val pollingMsgId = checkNotNull(msgId) { "Msg id must not be null." }
                    channel.send(EnhanceState.PollStart(pollingMsgId))
                    // There is no wait before the first poll; a delay follows only a 29901 answer.
                    // With pollingTime 0 the loop never runs, and the null check after it throws,
                    // which becomes a Failure.
                    for (index in 0 until pollingTime) {
                        val times = index + 1
                        channel.send(EnhanceState.Polling(times))
                        logger.info(tag = "ImageEnhance", loggable = loggable) { "Image enhance polling: times = $times" }
                        val result = poll(
                            pollUrl = pollUrl,
                            msgId = pollingMsgId,
                        )
                        pollingResult = result
                        // keep polling only while the server answers 29901
                        if (result.errorCode != 29901) {
                            break
                        }
                        delay(pollingInterval)
                    }
                    // After the loop, result holds the last answer. For example, with pollingTime
                    // 3 and every answer 29901, three polls run and the 29901 result fails the
                    // check below.
                    val result = checkNotNull(pollingResult) { "Polling result must not be null." }
                    // Any non-zero code ends in Failure with the server's message, including 29901
                    // when the attempts run out.
                    if (result.errorCode != 0) {
                        val exception = EnhanceException(result.errorMsg)
                        channel.send(EnhanceState.Failure(exception))
                        logger.error(tag = "ImageEnhance", loggable = loggable) { "Image enhance failure: $exception" }
                        return@launch
                    }
                    downloadUrl = result.downloadUrl
                }
                // download restored pic
                val targetUrl = checkNotNull(downloadUrl) { "Download url must not be null." }
                channel.send(EnhanceState.DownloadStart(targetUrl))
                // When downloadSourcePath is set, the image is written to that path and Success
                // carries an empty array.
                val downloadBytes = download(targetUrl, downloadSourcePath) { bytesSentTotal, contentLength ->
                    channel.trySendBlocking(EnhanceState.Downloading(bytesSentTotal, contentLength)).onSuccess {
                        logger.info(tag = "ImageEnhance", loggable = loggable) {
                            "Image enhance downloading: $bytesSentTotal/$contentLength"
                        }
                    }
                }
                channel.send(EnhanceState.Success(downloadBytes, pollingResult?.body))
                logger.info(tag = "ImageEnhance", loggable = loggable) {
                    "Image enhance success: bytes = ${downloadBytes.size}"
                }
            } catch (e: Exception) {
                channel.send(EnhanceState.Failure(e))
                logger.error(tag = "ImageEnhance", loggable = loggable) { "Image enhance failure: $e" }
            } finally {
                // Closing the channel lets the Flow complete after its last state, whether the run
                // succeeded, failed or returned early.
                channel.close()
                logger.info(tag = "ImageEnhance", loggable = loggable) { "Image enhance channel closed" }
            }
        }
        // States are received from the channel, not replayed, so if two collectors are active,
        // each state reaches only one of them.
        return channel.receiveAsFlow()
    }
}
