package com.nordadex.beautyplusvideo.data.datasource.api.eraser

import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient

/**
 * The passer-by eraser service (finds people to remove in a photo): where
 * requestAiPassByEraserBlock sends and polling() asks. Settings as ImageAiEraserClient's
 * (bv.url.eraser.passby, bv.url.eraser.polling, bv.key.eraser, bv.secret.eraser), the addresses
 * defaulting to the cloud stand-in's.
 */
class ImagePassByEraserClient(val httpClient: HttpClient, val logger: Logger) {
    private val base = System.getProperty("bv.stub.base") ?: "http://127.0.0.1:8765"
    val requestUrl: String = System.getProperty("bv.url.eraser.passby") ?: "$base/v1/passerby_eraser"
    val pollingUrl: String = System.getProperty("bv.url.eraser.polling") ?: "$base/v1/query"
    val apiKey: String = System.getProperty("bv.key.eraser") ?: ""
    val apiSecret: String = System.getProperty("bv.secret.eraser") ?: ""
}
