/*
 * Gathers settings for a cloud processing client and then hands off to a subclass. Callers must
 * set apiKey and secret, and can also supply an HttpClient or tune the timeouts and logging,
 * before calling build(). If either credential is null, build() throws IllegalStateException.
 * Otherwise it creates a Ktor client with HttpTimeout when none was assigned, then returns
 * create().
 */
package com.nordadex.beautyplusvideo.cloud

import androidx.compose.material.LogFilters
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout

abstract class CloudProcessingBaseBuilder<T> {

    var apiKey: String? = null
    var secret: String? = null

    lateinit var httpClient: HttpClient

    var requestUrl: String
    var pollingUrl: String = "https://api.imaging.example/v1/query"

    var logLevel: Logger = Logger.DEFAULT
    var logDestination: Logger.Loggable = LogFilters.allowAll

    var connectTimeoutMillis: Long = 5000
    /**
     * 60 * 10 * 1000 = 600000 ms, ten minutes; socketTimeoutMillis uses the same value.
     */
    var requestTimeoutMillis: Long = 60 * 10 * 1000
    var socketTimeoutMillis: Long = 60 * 10 * 1000

    constructor(requestUrl: String) {
        this.requestUrl = requestUrl
    }

    fun build(): T {
        checkNotNull(this.apiKey) { "Cloud processing api key must be set." }
        checkNotNull(this.secret) { "Cloud processing secret must be set." }
        // A client the caller assigned is kept unchanged, so the timeout fields do not apply to
        // it.
        if (!this::httpClient.isInitialized) {
            this.httpClient = HttpClient {
                    install(HttpTimeout) {
                        connectTimeoutMillis = this@CloudProcessingBaseBuilder.connectTimeoutMillis
                        socketTimeoutMillis = this@CloudProcessingBaseBuilder.socketTimeoutMillis
                        requestTimeoutMillis = this@CloudProcessingBaseBuilder.requestTimeoutMillis
                    }
            }
        }
        return create()
    }

    abstract fun create(): T
}
