package com.nordadex.beautyplusvideo.data.datasource.api.eraser

import io.ktor.client.HttpClient

/**
 * The AI eraser service (object removal by a mask): where ImageAiEraserClientRequest sends and how
 * it signs. ConfigModule holds no eraser entry, so the address and key pair are settings of their
 * own (system properties bv.url.eraser.image, bv.key.eraser, bv.secret.eraser); the address
 * defaults to the cloud stand-in's (bv.stub.base), as the other services' settings do.
 */
class ImageAiEraserClient(val httpClient: HttpClient) {
    val requestUrl: String = System.getProperty("bv.url.eraser.image")
        ?: ((System.getProperty("bv.stub.base") ?: "http://127.0.0.1:8765") + "/v1/image_eraser")
    val apiKey: String = System.getProperty("bv.key.eraser") ?: ""
    val apiSecret: String = System.getProperty("bv.secret.eraser") ?: ""
}
