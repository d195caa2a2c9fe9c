/*
 * Submits a video URL to a remote enhancement service, polls until the task settles, then
 * downloads the result. requestFlow is the entry point. It launches a coroutine that picks one of
 * two API dialects by RequestType, submits the job, then polls once a second, pushing every poll
 * result into an unbounded channel exposed as a Flow. Both dialects are normalized into
 * RequestResult and PollingResult, where error code 0 means finished and 29901 means still in
 * progress. The flow ends on success (after the download), on any other code, or when a step
 * throws; a thrown error becomes the flow's failure.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import com.nordadex.beautyplusvideo.cloud.PollingResult
import com.nordadex.beautyplusvideo.cloud.RequestResult
import com.nordadex.beautyplusvideo.extension.get
import com.nordadex.beautyplusvideo.extension.signedPost
import com.nordadex.beautyplusvideo.utils.makeDirs
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.contentLength
import io.ktor.http.contentType
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Holds the credentials, the submit and poll endpoints and the HTTP client shared by every call;
 * instances come from Builder.create.
 */
class VideoEnhance constructor(
    private val apiKey: String,
    private val apiSecret: String,
    private val requestUrl: String,
    private val pollingUrl: String,
    private val httpClient: HttpClient,
    internal val logger: Logger,
    internal val loggable: Logger.Loggable,
) {

    private suspend fun request(
        apiKey: String,
        apiSecret: String,
        inputUrl: String,
        resolution: Int?,
        customUrl: String?,
        onProgress: suspend (Long, Long) -> Unit,
    ): RequestResult {
        // A non-null customUrl overrides the configured endpoint; requestFlow always passes null,
        // so requestUrl is used there.
        val reqUrl = customUrl ?: requestUrl

        val res = httpClient.preparePost(reqUrl) {
            // set headers
            contentType(ContentType.Application.Json)
            //set query parameters
            parameter("api_key", apiKey)
            parameter("api_secret", apiSecret)

            // set body
            setBody(
                buildJsonObject {
                    putJsonArray("media_info_list") {
                        addJsonObject {
                            put("media_data", inputUrl)
                            // A null resolution is written as a JSON null rather than omitted.
                            put("resolution", resolution)
                        }
                    }
                    // An empty parameter object is always sent alongside the single media entry.
                    putJsonObject("parameter") {}
                }.toString()
            )

            // upload progress
            onUpload(onProgress)
        }.execute()

        val responseStr = res.body<String>()
        val response = Json.decodeFromString<JsonObject>(responseStr)

        // Missing fields fall back to 0 and "Success"; requestFlow treats a null msgId, not the
        // code, as the failure signal.
        val errorCode = response["error_code"]?.jsonPrimitive?.int ?: 0
        val errorMsg = response["error_msg"]?.jsonPrimitive?.content ?: "Success"
        val msgId = response["msg_id"]?.jsonPrimitive?.content

        return RequestResult(errorCode, errorMsg, msgId)
    }

    private suspend fun requestSpeed(
        apiKey: String,
        apiSecret: String,
        inputUrl: String,
        resolution: Int?,
        customUrl: String?,
        onProgress: suspend (Long, Long) -> Unit,
    ): RequestResult {
        val reqUrl = customUrl ?: requestUrl

        // Unlike request, credentials are handed to signedPost instead of being added as query
        // parameters here.
        val res = signedPost(httpClient, reqUrl, apiKey, apiSecret) {
            contentType(ContentType.Application.Json)
            setBody(
                buildJsonObject {
                    put("videoUrl", inputUrl)
                    put("resolution", resolution)
                }.toString()
            )
            onUpload(onProgress)
        }


        val responseStr = res.body<String>()
        val response = Json.decodeFromString<JsonObject>(responseStr)

        val errorCode = response["code"]?.jsonPrimitive?.int ?: 0
        val errorMsg = response["message"]?.jsonPrimitive?.content ?: "Success"
        // The task id is nested under data.taskId and becomes the msgId used for polling.
        val msgId = response["data"]?.jsonObject?.get("taskId")?.jsonPrimitive?.content

        return RequestResult(errorCode, errorMsg, msgId)
    }

    fun requestFlow(
        scope: CoroutineScope,
        videoUrl: String,
        outputPath: String?,
        resolution: Int?,
        requestType: RequestType
    ): Flow<PollingResult> {
        // UNLIMITED capacity means send never suspends, so a slow collector cannot stall polling.
        val channel = Channel<PollingResult>(Channel.UNLIMITED)

        scope.launch(Dispatchers.Default) {
            val isSpeed = requestType == RequestType.V2_SPEED
            val requestResult = if (isSpeed) {
                requestSpeed(apiKey, apiSecret, videoUrl, resolution, null) { _, _ -> }
            } else {
                request(apiKey, apiSecret, videoUrl, resolution, null) { _, _ -> }
            }
            val msgId = requestResult.msgId
            // Without a task id there is nothing to poll, so the flow fails with the server's
            // message as an IllegalStateException.
            if (msgId == null) {
                channel.close(IllegalStateException(requestResult.errorMsg))
                return@launch
            }
            var attempt = 0
            while (attempt < Int.MAX_VALUE) {
                attempt++
                val result = if (isSpeed) {
                    pollingSpeed(msgId, pollingUrl, apiKey, apiSecret)
                } else {
                    polling(msgId, pollingUrl, apiKey, apiSecret)
                }
                // Each result is emitted before it is acted on, so collectors see the success
                // result before the download starts, and the flow completes only after the
                // download finishes.
                channel.send(result)
                if (result.errorCode == 0) {
                    result.downloadUrl?.let { download(it, outputPath) { _, _ -> } }
                    break
                }
                // 29901 marks a task that is still pending or running
                if (result.errorCode != 29901) {
                    break
                }
                delay(1000L)
            }
            channel.close()
        }.invokeOnCompletion { channel.close(it) }
        return channel.receiveAsFlow()
    }

    /**
     * A null path keeps the video in memory; a path writes it to disk and returns an empty array.
     */
    private suspend fun download(
        url: String,
        filePath: String?,
        onProgress: suspend (Long, Long) -> Unit,
    ): ByteArray {
        if (filePath == null) {
            return downloadBytes(
                url,
                onProgress,
            )
        }

        val file = File(filePath)
        // makeDirs is called on the file before writing.
        file.makeDirs()
        downloadFile(url, file, onProgress)
        return byteArrayOf()
    }

    private suspend fun downloadFile(
        url: String,
        file: File,
        onProgress: suspend (Long, Long) -> Unit,
    ) {
        httpClient.prepareGet(url) {
            // expectSuccess makes a non-2xx response throw instead of writing an error body into
            // the file.
            expectSuccess = true
        }.execute { response ->
            val channel = response.bodyAsChannel()
            // A missing Content-Length is reported as a total of -1.
            val total = response.contentLength() ?: -1L
            var received = 0L
            file.outputStream().use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val read = channel.readAvailable(buffer, 0, buffer.size)
                    // readAvailable returns a negative count only once the body channel is
                    // exhausted.
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    received += read
                    // Progress is cumulative; a 10,000-byte body read in chunks of 8,192 and 1,808
                    // reports (8192, 10000) and then (10000, 10000).
                    onProgress(received, total)
                }
            }
        }
    }

    private suspend fun polling(
        msgId: String,
        pollingUrl: String,
        apiKey: String,
        apiSecret: String
    ): PollingResult {
        val response = httpClient.preparePost(pollingUrl) {
            parameter("api_key", apiKey)
            parameter("api_secret", apiSecret)
            parameter("msg_id", msgId)
        }.execute()
        val responseStr = response.body<String>()
        val obj = Json.decodeFromString<JsonObject>(responseStr)
        // error_code and error_msg are required here; getValue throws if either key is absent.
        val errorCode = obj.getValue("error_code").jsonPrimitive.int
        val errorMsg = obj.getValue("error_msg").jsonPrimitive.content
        // A missing key and an explicit JSON null are both treated as no media list.
        val mediaInfoList = obj["media_info_list"]?.takeIf { it !is JsonNull }
        val mediaInfoObj = mediaInfoList?.jsonArray?.getOrNull(0)?.jsonObject

        val mediaUrl = if (errorCode == 0) {
            if (mediaInfoObj == null) {
                // A success code with an absent or empty list throws, which ends the polling
                // coroutine and fails the flow.
                throw IllegalStateException("Media info list must not be null when error code is 0.")
            }
            mediaInfoObj.getValue("media_data").jsonPrimitive.content
        } else {
            null
        }
        return PollingResult(
            errorCode = errorCode,
            errorMsg = errorMsg,
            msgId = msgId,
            downloadUrl = mediaUrl,
            body = responseStr,
        )
    }

    private suspend fun pollingSpeed(
        msgId: String,
        pollingUrl: String,
        apiKey: String,
        apiSecret: String
    ): PollingResult {
        // The task id is appended as a path segment rather than sent as a query parameter.
        val response = httpClient.get("$pollingUrl/$msgId", apiKey, apiSecret)
        val responseStr = response.body<String>()
        val obj = Json.decodeFromString<JsonObject>(responseStr)

        val data = obj.getValue("data").jsonObject
        // The status string is mapped onto the other dialect's codes so requestFlow's loop handles
        // both the same way; an absent or unknown status becomes -1.
        val errorCode = when (data["status"]?.jsonPrimitive?.content) {
            "success" -> 0
            "pending", "running" -> 29901
            else -> -1
        }
        val errorMsg = obj.getValue("message").jsonPrimitive.content
        // videoUrl is read whatever the status, but requestFlow downloads only when the code is 0.
        val mediaUrl = data["videoUrl"]?.jsonPrimitive?.content
        return PollingResult(
            errorCode = errorCode,
            errorMsg = errorMsg,
            msgId = msgId,
            downloadUrl = mediaUrl,
            body = responseStr,
        )
    }

    /**
     * The endpoint passed to EnhanceBaseBuilder is the base builder's default.
     */
    class Builder() : EnhanceBaseBuilder<VideoEnhance>(
        "https://test-api.example/test/hdvideo_async"
    ) {

        override fun create(): VideoEnhance {
            return VideoEnhance(
                apiKey = apiKey!!,
                apiSecret = secret!!,
                requestUrl = requestUrl,
                pollingUrl = pollingUrl,
                httpClient = httpClient,
                logger = logger,
                loggable = logHandler
            )
        }
    }

    /**
     * Only V2_SPEED changes behaviour in requestFlow; V1 and V2 both use request and polling.
     */
    enum class RequestType {
        V1, V2, V2_SPEED
    }

    /**
     * The whole body is read into memory, with progress reported through onDownload; a non-2xx
     * status throws because of expectSuccess.
     */
    suspend fun downloadBytes(
        url: String,
        onProgress: suspend (Long, Long) -> Unit,
    ): ByteArray {
        return httpClient.prepareGet(url) {
            expectSuccess = true
            onDownload(onProgress)
        }.execute().readBytes()
    }
}
