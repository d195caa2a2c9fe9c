/*
 * Starts two kinds of eraser request and returns a flow of whatever results a background job
 * pushes into an unbounded channel. Each job runs on the IO dispatcher inside the caller's scope,
 * so cancelling that scope stops it. The HTTP clients are built lazily from the shared http module
 * on first use. consumeAsFlow means each returned flow can be collected only once.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.eraser

import androidx.compose.ui.AppModules
import base.BasePreferences
import com.nordadex.kmp.neptune.datetime.ServerTime
import com.nordadex.kmp.neptune.datetime.TimeUnit
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class AiEraserApi : BasePreferences() {

    private val imageAiEraserClient: ImageAiEraserClient by lazy {
        ImageAiEraserClient(AppModules.httpModule().httpClient)
    }

    private val imagePassByClient: ImagePassByEraserClient by lazy {
        ImagePassByEraserClient(AppModules.httpModule().httpClient, Logger)
    }

    suspend fun requestAiEraser(scope: CoroutineScope, imageData: String, maskData: String): Flow<Any?> {
        // Read in seconds on the caller's coroutine before the launch, so the request carries the
        // time of the call rather than the time the IO job starts.
        val clientTimestamp = ServerTime.getTimestamp(TimeUnit.SECOND)
        val request = imageAiEraserClient

        // Results are pushed into an unbounded channel from a background job and exposed as a flow
        val channel = Channel<Any>(Channel.UNLIMITED)
        scope.launch(Dispatchers.IO) {
            ImageAiEraserClientRequest(
                channel, request,
                    timestamp = clientTimestamp,
                    imageData = imageData,
                    maskData = maskData
            ).run()
        }
        return channel.consumeAsFlow()
    }

    /**
     * Unlike requestAiEraser this is not suspend, and its channel accepts null elements.
     */
    fun requestAiPassByEraser(scope: CoroutineScope, imageData: String): Flow<Any?> {
        val request = imagePassByClient

        val channel = Channel<Any?>(Channel.UNLIMITED)
        scope.launch(Dispatchers.IO) {
            request.requestAiPassByEraserBlock(
                channel,
                    imageData = imageData
            )
        }

        return channel.consumeAsFlow()
    }

}
