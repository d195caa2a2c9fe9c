/*
 * Collects credentials, URLs, logging hooks and timeouts for making an enhance client of type T,
 * then hands them to a subclass. Callers set the mutable properties first and call build() last.
 * build() requires apiKey and secret, creates an HttpClient only if none was assigned, and then
 * calls create().
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import androidx.compose.material.LogFilters
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout

abstract class EnhanceBaseBuilder<T>(requestUrl: String) {

    var requestUrl: String
    var apiKey: String? = null
    var secret: String? = null
    /**
     * If a client is assigned before build(), it is used as given and the three timeout fields
     * have no effect on it.
     */
    lateinit var httpClient: HttpClient
    var pollingUrl = "https://test-api.lab.example/v1/query"
    var logger: Logger = Logger.DEFAULT
    var logHandler: Logger.Loggable = LogFilters.allowAll
    /**
     * Caps each whole call at 10 minutes, matching the connect and socket limits.
     */
    var requestTimeoutMillis = 600000L
    var connectTimeoutMillis: Long = 600000L
    var socketTimeoutMillis: Long = 600000L

    init {
        this.requestUrl = requestUrl
    }

    fun build(): T {
        check(apiKey != null) { "Video enhance ppi key must be set." }
        check(secret != null) { "Video enhance secret must be set." }

        // The isInitialized check stops build() from replacing a caller-supplied client.
        if (!::httpClient.isInitialized) {
            // 创建 HttpClient
            httpClient = HttpClient {
                install(HttpTimeout) {
                    requestTimeoutMillis = this@EnhanceBaseBuilder.requestTimeoutMillis
                    socketTimeoutMillis = this@EnhanceBaseBuilder.socketTimeoutMillis
                    connectTimeoutMillis = this@EnhanceBaseBuilder.connectTimeoutMillis
                }
            }
        }

        // create() runs only after httpClient has been set.
        return create()
    }


    abstract fun create(): T
}
