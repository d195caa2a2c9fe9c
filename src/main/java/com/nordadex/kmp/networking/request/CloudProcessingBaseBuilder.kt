/*
 * Collects credentials, endpoint URLs, logging and timeout settings, then validates them and
 * builds an object of the subclass's type. Callers set the mutable properties and then call build.
 * Build requires apiKey and secret, creates a default HttpClient with the timeout plugin only when
 * none was assigned, and finally delegates to the subclass's create.
 */
package com.nordadex.kmp.networking.request

import androidx.compose.material.LogFilters
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout

@Suppress("LeakingThis")
abstract class CloudProcessingBaseBuilder<T> {

    var apiKey: String? = null
    var secret: String? = null
    lateinit var httpClient: HttpClient
    var requestUrl: String = "https://openapi.example/test/mtvsod_async"
    var pollingUrl: String = "https://openapi.example/v1/query"
    var logger: Logger = Logger.DEFAULT
    var logLevel: Logger.Loggable = LogFilters.allowAll

    var connectTimeoutMillis = 5000L
    var requestTimeoutMillis = 600_000L
    var socketTimeoutMillis = 600_000L

    abstract fun create(): T

    fun build(): T {
        apiKey ?: throw IllegalStateException("Cloud processing api key must be set.")
        secret ?: throw IllegalStateException("Cloud processing secret must be set.")

        // A client assigned by the caller is kept as is, so the three timeout fields only apply to
        // the client built here and must be set before build.
        if (!::httpClient.isInitialized) {
            httpClient = HttpClient {
                install(HttpTimeout) {
                    connectTimeoutMillis = this@CloudProcessingBaseBuilder.connectTimeoutMillis
                    socketTimeoutMillis = this@CloudProcessingBaseBuilder.socketTimeoutMillis
                    requestTimeoutMillis = this@CloudProcessingBaseBuilder.requestTimeoutMillis
                }
            }
        }

        return create()
    }
}
