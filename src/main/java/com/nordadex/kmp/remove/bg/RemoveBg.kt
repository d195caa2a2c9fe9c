/*
 * Sends image bytes as a multipart POST to a background-removal endpoint and reports the transfer
 * as a flow of TransferState2 events. Builder collects the API key, the client, the logger and the
 * timeouts, and build() creates a timeout-configured HttpClient only when none was assigned.
 * request launches a coroutine on the IO dispatcher that emits Idle, then Uploading, Queued and
 * Downloading from Ktor's progress callbacks, then either Success with the response bytes or
 * Failure with the caught exception. setupHttpRequestBuilder fills in the request: the API key
 * header and the form fields.
 */
package com.nordadex.kmp.remove.bg

import androidx.compose.material.LogFilters
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.readBytes
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.escapeIfNeeded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RemoveBg(
    val apiKey: String,
    val httpClient: HttpClient,
    val logger: Logger,
    val loggable: Logger.Loggable,
    val requestUrl: String
) {
    /**
     * apiKey must be assigned before build(). httpClient is optional, and every other property has
     * a default.
     */
    class Builder {
        lateinit var apiKey : String
        lateinit var httpClient: HttpClient
        var logger: Logger = Logger.DEFAULT
        var logCategory: Logger.Loggable = LogFilters.allowAll
        /**
         * The three timeouts take effect only when build() creates the client itself. An
         * httpClient assigned by the caller keeps its own timeout settings.
         */
        var connectTimeoutMillis: Long = 5000L
        var requestTimeoutMillis: Long = 600000L
        var socketTimeoutMillis: Long = 600000L
        var requestUrl : String = "https://api.bg.nordadex.com/v1.0/removebg"

        fun build() : RemoveBg {
            // check throws IllegalStateException when apiKey was never assigned, so a RemoveBg
            // cannot exist without a key.
            check(this::apiKey.isInitialized) { "Remove bg api key must be set." }

            // A client supplied by the caller is passed through unchanged, and no HttpTimeout
            // plugin is installed on it.
            if (!this::httpClient.isInitialized) {
                httpClient = HttpClient() {
                    install(HttpTimeout) {
                        connectTimeoutMillis = this@Builder.connectTimeoutMillis
                        socketTimeoutMillis = this@Builder.socketTimeoutMillis
                        requestTimeoutMillis = this@Builder.requestTimeoutMillis
                    }
                }
            }

            return RemoveBg(
                apiKey,
                httpClient,
                logger,
                logCategory,
                requestUrl
            )
        }
    }

    companion object {
        private val logTag = "RemoveBg"

        private fun setupHttpRequestBuilder(
            bg: RemoveBg,
            httpRequestBuilder: HttpRequestBuilder,
            data: ByteArray,
            type: RemoveBgType,
            typeLevel: RemoveBgTypeLevel,
            size: RemoveBgSize,
            format: RemoveBgFormat,
            channels: RemoveBgChannels,
            crop: Boolean,
            onUploadListener: suspend (Long, Long) -> Unit,
            onDownloadListener: suspend (Long, Long) -> Unit,
            extras: Map<String, String>
        ) {
            httpRequestBuilder.apply {
                // With expectSuccess set, a non-2xx response makes post throw. request catches
                // that exception and emits it as Failure instead of treating the error body as a
                // result image.
                expectSuccess = true
                header(
                    "X-Api-Key",
                    bg.apiKey
                )
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            // The image part is always labelled image/png, whatever format the
                            // bytes are actually in.
                            append(
                                "image_file".escapeIfNeeded(),
                                data,
                                Headers.build {
                                    append(HttpHeaders.ContentType, "image/png")
                                    append(HttpHeaders.ContentDisposition, "filename=${"image".escapeIfNeeded()}")
                                }
                            )
                            append("size".escapeIfNeeded(), size.rawValue)
                            append("type".escapeIfNeeded(), type.rawValue)
                            append("type_level".escapeIfNeeded(), typeLevel.rawValue)
                            append("format".escapeIfNeeded(), format.rawValue)
                            append("crop".escapeIfNeeded(), crop.toString())
                            append("channels".escapeIfNeeded(), channels.rawValue)

                            // Extras are appended after the fixed fields. A key equal to a fixed
                            // name, such as "size", adds a second part with that name rather than
                            // replacing the first one.
                            extras.forEach {
                                append(it.key.escapeIfNeeded(), it.value)
                            }
                        }
                    )
                )
                onUpload(onUploadListener)
                onDownload(onDownloadListener)
            }
        }

        // Runs the upload on the IO dispatcher and reports its progress and result through the returned flow.
        internal fun request(
            bg: RemoveBg,
            scope: CoroutineScope,
            data: ByteArray,
            size: RemoveBgSize,
            channels: RemoveBgChannels,
            type: RemoveBgType = RemoveBgType.AUTO,
            typeLevel: RemoveBgTypeLevel = RemoveBgTypeLevel.NONE,
            format: RemoveBgFormat = RemoveBgFormat.AUTO,
            extras: Map<String, String> = emptyMap(),
            crop: Boolean = false
        ) = with(scope) {
            // With UNLIMITED capacity, send never suspends, so a slow collector does not hold up
            // the upload and download callbacks. The flow reads from this one channel, so if
            // several collectors subscribe, each event reaches only one of them.
            Channel<TransferState2>(Channel.UNLIMITED).let { channel ->
                launch(Dispatchers.IO) {
                    try {
                        bg.apply {
                            // Idle is always the first event, and it is sent before any network
                            // work starts.
                            channel.send(TransferState2.Idle)
                            logger.log(
                                logTag,
                                loggable
                            ) {
                                "Start"
                            }

                            val resp = httpClient.post(requestUrl) {
                                setupHttpRequestBuilder(
                                    this@apply,
                                    this,
                                    data,
                                    type,
                                    typeLevel,
                                    size,
                                    format,
                                    channels,
                                    crop,
                                    { bytesSentTotal, contentLength ->
                                        channel.send(
                                            TransferState2.Uploading(
                                                bytesSentTotal,
                                                contentLength
                                            )
                                        )
                                        logger.log(logTag, loggable) {
                                            "Uploading: $bytesSentTotal/$contentLength"
                                        }
                                        // Queued marks the end of the upload, while the server
                                        // works on the image. It is sent only when the byte counts
                                        // match exactly. For example, 4096/4096 sends it, but if
                                        // the total never equals contentLength, no Queued event is
                                        // sent.
                                        if (bytesSentTotal == contentLength) {
                                            channel.send(TransferState2.Queued)
                                            logger.log(logTag, loggable) {
                                                "Processing"
                                            }
                                        }
                                    },
                                    { bytesSentTotal, contentLength ->
                                        channel.send(
                                            TransferState2.Downloading(
                                                bytesSentTotal,
                                                contentLength
                                            )
                                        )
                                        logger.log(logTag, loggable) {
                                            "Downloading: $bytesSentTotal/$contentLength"
                                        }
                                    },
                                    extras
                                )
                            }

                            // The whole response body is read into memory before Success is sent,
                            // so the collector gets the finished image in one array.
                            val resultBytes = resp.readBytes()
                            channel.send(
                                TransferState2.Success(resultBytes)
                            )
                            logger.log(logTag, loggable) {
                                "Success: bytes = ${resultBytes.size}"
                            }
                        }
                    } catch (e: Exception) {
                        // Any Exception from the request, the HTTP status check or reading the
                        // body ends up here as a Failure event, followed by an error log line.
                        channel.send(
                            TransferState2.Failure(e)
                        )
                        bg.logger.error(logTag, bg.loggable) {
                            "Failure: $e"
                        }
                    } finally {
                        // Closing in finally ends the flow for the collector on both success and
                        // failure. Without it, collection would never complete.
                        channel.close()
                        bg.logger.log(logTag, bg.loggable) {
                            "Channel closed"
                        }
                    }
                }

                // The flow is returned at once, while the launched coroutine keeps running. Events
                // sent before collection starts stay buffered in the channel.
                return@let channel.receiveAsFlow()
            }
        }
    }
}
