/*
 * AiRepairClient sends a video to a cloud repair service, waits for the result and saves the
 * repaired video to a local file. startProcessing packs the caller's options and target file into
 * CustomParams and hands them to a CloudProcessingRequest, which is wired to the private request,
 * polling and download functions. request posts a JSON body with one block per enabled repair
 * option and returns the service's msg_id. polling sends that id back and reads the result URL
 * once error_code is 0, and download streams that URL into the file. The useUrl flag switches
 * media_data_type between "url" and "MP4" and changes how HD-plus and slow-motion are requested.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.repair

import com.nordadex.beautyplusvideo.cloud.CloudProcessingBaseBuilder
import com.nordadex.beautyplusvideo.cloud.CloudProcessingRequest
import com.nordadex.beautyplusvideo.cloud.CloudTaskState
import com.nordadex.beautyplusvideo.cloud.PollingResult
import com.nordadex.beautyplusvideo.cloud.RequestResult
import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingHttpRequests
import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingRequests
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.EnhanceParams
import com.nordadex.beautyplusvideo.utils.makeDirs
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.contentType
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.isEmpty
import io.ktor.utils.io.core.readBytes
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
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
 * The apiKey and apiSecret are sent as query parameters on the request and polling calls but not
 * on the download. The logger is only passed on to processingRequest.
 */
class AiRepairClient(
    private val apiKey: String,
    private val apiSecret: String,
    private val requestUrl: String,
    private val pollingUrl: String,
    private val httpClient: HttpClient,
    logger: Logger,
    private val loggable: Logger.Loggable,
    private val useUrl: Boolean
) {

    /**
     * The function references tie the submit, poll and fetch steps to this instance's credentials,
     * URLs and HTTP client.
     */
    private val processingRequest = CloudProcessingRequest<CustomParams>(logger, loggable, ::request, ::polling, ::download)

    /**
     * Options are plain integers. For lowLight, enhance, denoise, srMode and slomo, 0 leaves the
     * step out of the request body. For hdMode, only 1, 2 and 3 add a step.
     */
    class AiRepairParams(
        val lowLight: Int,
        val enhance: Int,
        val denoise: Int,
        val hdMode: Int,
        val srMode: Int,
        val slomo: Int,
        val slomoRate: Int?
    ) : EnhanceParams {
        // Every option is 0, so the request body carries only the video_pre_process block.
        constructor(): this(0, 0, 0, 0, 0, 0, 0)
    }

    /**
     * A null downloadFile makes download return without reading the response body.
     */
    private data class CustomParams(
        val aiRepairParams: AiRepairParams,
        val downloadFile: File?
    )

    // The payload is written to the download file; the returned array is always empty.
    private suspend fun download(
        videoUrl: String,
        customParams: CustomParams,
        onDownload: suspend (Long, Long)  -> Unit
    ): ByteArray {
        val downloadRequest = InpaintingRequests.createRequest(videoUrl)
        return InpaintingHttpRequests.createStatement(downloadRequest, HttpMethod.Get, downloadRequest, httpClient).execute { httpResponse ->
            val channel: ByteReadChannel = httpResponse.body()
            // A response without a Content-Length header reports a total of 0 to onDownload.
            val contentLength = httpResponse.contentLength() ?: 0L
            val downloadFile = customParams.downloadFile ?: return@execute ByteArray(0)
            var progress = 0L
            // The file is opened without append, so any earlier content is replaced by the
            // download.
            FileOutputStream(downloadFile, false).use { stream ->
                while (!channel.isClosedForRead) {
                    // Each outer pass takes a packet of up to 8192 bytes, and the inner loop
                    // drains that packet before the next read.
                    val bytes = channel.readRemaining(8192)
                    while (!bytes.isEmpty) {
                        val data = bytes.readBytes()
                        stream.write(data)
                        // Progress is cumulative. For example, packets of 8192, 8192 and 1000
                        // bytes with a total of 17384 report 8192, 16384 and 17384.
                        progress += data.size
                        onDownload(progress, contentLength)
                    }
                }
            }
           return@execute ByteArray(0)
        }
    }

    /**
     * The credentials and the msg_id returned by request go as query parameters on a POST with no
     * body.
     */
    private suspend fun polling(id: String, customParams: CustomParams): PollingResult {
        val httpRequestBuilder = InpaintingRequests.createRequest(pollingUrl)
        httpRequestBuilder.parameter("api_key", apiKey)
        httpRequestBuilder.parameter("api_secret", apiSecret)
        httpRequestBuilder.parameter("msg_id", id)

        val response = InpaintingHttpRequests.createStatement(httpRequestBuilder, HttpMethod.Post, httpRequestBuilder, httpClient).execute()

        val json = response.body<String>()
        val bodyObj = Json.decodeFromString<JsonObject>(json)
        // getValue throws if error_code or error_msg is missing, unlike request, which falls back
        // to defaults.
        val errorCode = bodyObj.getValue("error_code").jsonPrimitive.int
        val errorMsg = bodyObj.getValue("error_msg").jsonPrimitive.content
        // An explicit JSON null for media_info_list is treated the same as an absent field.
        val mediaInfoList: JsonArray? = bodyObj["media_info_list"]?.let { if (it is JsonNull) null else it.jsonArray }
        val mediaUrl = mediaInfoList?.getOrNull(0)?.jsonObject
        // Only the first media entry is read, and a result URL exists only when errorCode is 0. A
        // missing or empty list with code 0 throws IllegalStateException.
        val videoUrl = if (errorCode == 0) {
            checkNotNull(mediaUrl) { "Media info list must not be null when error code is 0." }
                .getValue("media_data").jsonPrimitive.content
        } else {
            null
        }
        // The whole response text is passed along as the message, alongside the parsed fields.
        val message = response.body<String?>()
        return PollingResult(errorCode, errorMsg, id, videoUrl, message)
    }

    private suspend fun request(videoUrl: String, customParams: CustomParams, onProgress: (suspend (Long, Long) -> Unit)): RequestResult {
        val params = customParams.aiRepairParams
        // The same type string is repeated in the top-level media entry and in each step's
        // media_profiles.
        val dataType = if (useUrl) "url" else "MP4"
        val httpRequestBuilder = InpaintingRequests.createRequest(requestUrl)
        httpRequestBuilder.contentType(ContentType.Application.Json)
        httpRequestBuilder.parameter("api_key", apiKey)
        httpRequestBuilder.parameter("api_secret", apiSecret)
        val body = buildJsonObject {
            putJsonArray("media_info_list") {
                addJsonObject {
                    put("media_data", videoUrl)
                    putJsonObject("media_profiles") {
                        put("media_data_type", dataType)
                    }
                }
            }
            putJsonObject("parameter") {
                // lowLight 1 gives ["low"] and 2 gives ["median"]. Any other non-zero value sends
                // an empty denoise_level array. enable_denoise is always 0 in this block.
                if (params.lowLight != 0) {
                    putJsonObject("run_lowlight") {
                        putJsonObject("media_profiles") {
                            put("media_data_type", dataType)
                            putJsonArray("denoise_level") {
                                when (params.lowLight) {
                                    1 -> add("low")
                                    2 -> add("median")
                                    else -> {}
                                }
                            }
                            put("enable_denoise", 0)
                        }
                    }
                }
                if (params.enhance != 0) {
                    putJsonObject("run_enhance") {
                        putJsonObject("media_profiles") {
                            put("media_data_type", dataType)
                        }
                    }
                }
                // denoise 1, 2 and 3 map to low, median and high. Other non-zero values still add
                // run_denoise, but with an empty level array.
                if (params.denoise != 0) {
                    putJsonObject("run_denoise") {
                        putJsonObject("media_profiles") {
                            put("media_data_type", dataType)
                            putJsonArray("denoise_level") {
                                when (params.denoise) {
                                    1 -> add("low")
                                    2 -> add("median")
                                    3 -> add("high")
                                    else -> {}
                                }
                            }
                        }
                    }
                }
                // hdMode 1 selects run_hd, while 2 and 3 select run_hd_plus. Any other value adds
                // neither.
                if (params.hdMode == 1) {
                    putJsonObject("run_hd") {
                        putJsonObject("media_profiles") {
                            put("media_data_type", dataType)
                        }
                    }
                }
                if (params.hdMode == 2 || params.hdMode == 3) {
                    putJsonObject("run_hd_plus") {
                        // In URL mode, HD-plus is configured through a nested parameter object
                        // with ir_mode 3 or 4. In MP4 mode it uses media_profiles with hd_mode 1
                        // or 3. For example, hdMode 3 with an MP4 upload sends hd_mode 3.
                        if (useUrl) {
                            putJsonObject("parameter") {
                                put("rsp_media_type", "url")
                                put("ir_mode", if (params.hdMode == 2) 3 else 4)
                            }
                        } else {
                            putJsonObject("media_profiles") {
                                put("media_data_type", dataType)
                                put("hd_mode", if (params.hdMode == 2) 1 else 3)
                            }
                        }
                    }
                }
                // Slow motion is only requested for MP4 input. With useUrl it is dropped without
                // any error.
                if (params.slomo != 0 && !useUrl) {
                    putJsonObject("run_slomo") {
                        putJsonObject("media_profiles") {
                            put("media_data_type", dataType)
                        }
                    }
                }
                // srMode is sent unchanged as sr_mode, so any non-zero value reaches the service
                // as is.
                if (params.srMode != 0) {
                    putJsonObject("run_sr") {
                        putJsonObject("media_profiles") {
                            put("media_data_type", dataType)
                            put("sr_mode", params.srMode)
                        }
                    }
                }
                // This block is added whatever options are chosen.
                putJsonObject("video_pre_process") {
                    put("color_version", 1)
                }
            }
        }
        httpRequestBuilder.setBody(body.toString())
        // Upload progress goes to the caller's onProgress callback while the body is sent.
        httpRequestBuilder.onUpload(onProgress)

        val response = InpaintingHttpRequests.createStatement(httpRequestBuilder, HttpMethod.Post, httpRequestBuilder, httpClient).execute()

        val json = response.body<String>()
        val bodyObj = Json.decodeFromString<JsonObject>(json)
        // Missing fields fall back to code 0 and "Success", and the id is null if msg_id is
        // absent.
        val code = bodyObj["error_code"]?.jsonPrimitive?.int ?: 0
        val message = bodyObj["error_msg"]?.jsonPrimitive?.content ?: "Success"
        val id = bodyObj["msg_id"]?.jsonPrimitive?.content
        return RequestResult(code, message, id)
    }

    /**
     * A null localPath means no download file, so the final download step writes nothing. makeDirs
     * is called on the file before processing starts. The values 1000 and Int.MAX_VALUE are passed
     * to processingRequest.request unchanged.
     */
    fun startProcessing(scope: CoroutineScope, cloudUrl: String, localPath: String?, params: AiRepairParams): Flow<CloudTaskState> {
        val downloadFile = localPath?.let { File(it).apply { makeDirs() } }
        val customParams = CustomParams(params, downloadFile)
        return processingRequest.request(scope, cloudUrl, customParams, 1000, Int.MAX_VALUE)
    }

    /**
     * urlMode becomes the client's useUrl and fixes how media is described in every request that
     * client makes.
     */
    class AiRepairBuilder(
        requestUrl: String,
        private val urlMode: Boolean
    ) : CloudProcessingBaseBuilder<AiRepairClient>(requestUrl) {

        init {
            // The polling endpoint is set here rather than passed in, so every client this builder
            // creates polls the same address.
            pollingUrl = "https://api.imaging.example/v1/query"
        }

        /**
         * The `!!` operators throw NullPointerException if apiKey or secret were not set on the
         * builder. logLevel and logDestination become the client's logger and loggable.
         */
        override fun create(): AiRepairClient {
            return AiRepairClient(
                apiKey = apiKey!!,
                apiSecret = secret!!,
                requestUrl = requestUrl,
                pollingUrl = pollingUrl,
                httpClient = httpClient,
                logger = logLevel,
                loggable = logDestination,
                useUrl = urlMode
            )
        }

    }
}
