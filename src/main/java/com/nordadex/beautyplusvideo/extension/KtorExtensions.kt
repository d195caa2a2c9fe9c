/*
 * Helpers that build and send Ktor requests carrying signed authentication headers. Each call
 * takes the server time in seconds and a fresh nonce, signs them with the app key and secret, and
 * sets all four values as headers. It then runs the caller's builder block and executes the
 * request through InpaintingHttpRequests.createStatement with the chosen HTTP method.
 */
package com.nordadex.beautyplusvideo.extension

import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingHttpRequests
import com.nordadex.kmp.neptune.datetime.ServerTime
import com.nordadex.kmp.neptune.datetime.TimeUnit
import com.nordadex.kmp.neptune.security.ApiSecurity
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import util.NonceGenerator

/**
 * 封装好的 GET 请求，自动带上签名认证信息
 */
suspend fun signedGet(
    client: HttpClient,
    path: String,
    appKey: String,
    appSecret: String,
    block: HttpRequestBuilder.() -> Unit
): HttpResponse {
    // Timestamp and nonce are made once and reused, so the signature covers exactly the values
    // sent in the X-Timestamp and X-Nonce headers.
    val timestamp = ServerTime.Companion.getTimestamp(TimeUnit.SECOND)
    val nonce = NonceGenerator.generate()
    val sign = ApiSecurity.sign(appKey, appSecret, timestamp, nonce)

    val builder = HttpRequestBuilder()
    builder.url(path)
    builder.header("X-Nonce", nonce)
    builder.header("X-App-Key", appKey)
    builder.header("X-Timestamp", timestamp)
    builder.header("X-Sign", sign)
    // The caller's block runs after the auth headers are set, so it can add parameters or a body
    // on top of them.
    builder.block()

    return InpaintingHttpRequests.createStatement(builder, HttpMethod.Get, builder, client).execute()
}

/**
 * Same flow as signedGet but sends POST; the block defaults to empty for bodiless calls.
 */
suspend fun signedPost(
    client: HttpClient,
    path: String,
    appKey: String,
    appSecret: String,
    block: HttpRequestBuilder.() -> Unit = {}
): HttpResponse {
    val timestamp = ServerTime.Companion.getTimestamp(TimeUnit.SECOND)
    val nonce = NonceGenerator.generate()
    val sign = ApiSecurity.sign(appKey, appSecret, timestamp, nonce)

    val builder = HttpRequestBuilder()
    builder.url(path)
    builder.header("X-Nonce", nonce)
    builder.header("X-App-Key", appKey)
    builder.header("X-Timestamp", timestamp)
    builder.header("X-Sign", sign)
    builder.block()

    return InpaintingHttpRequests.createStatement(builder, HttpMethod.Post, builder, client).execute()
}

/**
 * Client-receiver shorthand for a signed GET with no extra request setup.
 */
suspend fun HttpClient.get(path: String, appKey: String, appSecret: String): HttpResponse =
    signedGet(this, path, appKey, appSecret) {}
