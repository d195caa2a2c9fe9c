/*
 * Holds configuration shared by the watermark client builders. build checks that apiKey and secret
 * were set, then calls the subclass's create. If no httpClient was assigned, build first creates a
 * Ktor client with HttpTimeout set from the timeout fields. Those fields only take effect when set
 * before build and when no client was supplied.
 */
package com.nordadex.kmp.remove.watermark

import androidx.compose.material.LogFilters
import com.nordadex.konnect.logger.Logger

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout

abstract class RemoveWatermarkBaseBuilder<T>(
    var requestUrl: String
) {
    lateinit var apiKey: String
    lateinit var secret: String
    lateinit var httpClient: HttpClient
    var pollingUrl = "https://api.lab.imaging.example/v1/query"
    var logger = Logger
    var loggable: Logger.Loggable = LogFilters.allowAll
    /**
     * The defaults are 5 seconds to connect and 10 minutes (600000 ms) both per request and
     * between socket packets.
     */
    var connectTimeoutMillis: Long = 5 * 1000
    var requestTimeoutMillis: Long = 10 * 60 * 1000
    var socketTimeoutMillis: Long = 10 * 60 * 1000

    fun build(): T {
        check(::apiKey.isInitialized) { "Video enhance ppi key must be set." }
        check(::secret.isInitialized) { "Video enhance secret must be set." }
        if (!::httpClient.isInitialized) {
            httpClient = HttpClient {
                install(HttpTimeout) {
                    connectTimeoutMillis = this@RemoveWatermarkBaseBuilder.connectTimeoutMillis
                    socketTimeoutMillis = this@RemoveWatermarkBaseBuilder.socketTimeoutMillis
                    requestTimeoutMillis = this@RemoveWatermarkBaseBuilder.requestTimeoutMillis
                }
            }
        }
        return create()
    }

    abstract fun create(): T
}
