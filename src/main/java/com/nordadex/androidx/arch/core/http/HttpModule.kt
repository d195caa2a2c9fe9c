/*
 * Builds a Ktor HttpClient using the request, connect and socket timeouts given to the
 * constructor, each 5000 ms by default. The module has no dependencies and an empty initializer,
 * so the client is created only when httpClient is first read.
 */
package com.nordadex.androidx.arch.core.http

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import module.Module

class HttpModule(
    private val requestTimeoutMillis: Long = 5000,
    private val connectTimeoutMillis: Long = 5000,
    private val socketTimeoutMillis: Long = 5000
) : Module {

    val httpClient: HttpClient by lazy {
        HttpClient {
            install(HttpTimeout) {
                // The this@HttpModule qualifier is needed because the plugin config's own
                // properties, which have the same names, shadow the constructor values inside this
                // block.
                requestTimeoutMillis = this@HttpModule.requestTimeoutMillis // 请求包含所有重定向的总时间
                connectTimeoutMillis = this@HttpModule.connectTimeoutMillis // 连接建立到响应接收期间可以空闲的时间
                socketTimeoutMillis = this@HttpModule.socketTimeoutMillis // 客户端在接收分片或从WebSocket读取数据时应该等待的最长时间
            }
        }
    }

    override fun dependencies(): List<Class<out Module>> {
        return emptyList()
    }

    override fun onInitialize(context: Context) {

    }

}
