package com.nordadex.beautyplusvideo.cloud.inpainting

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

object InpaintingHttpRequests {
    // Sets the request method on the given builder and wraps the other builder in a statement.
    @JvmStatic
    fun createStatement(
        builder: HttpRequestBuilder,
        method: HttpMethod,
        statementBuilder: HttpRequestBuilder,
        client: HttpClient
    ): HttpStatement {
        // statementBuilder carries this method only when it is the same object as builder.
        builder.method = method
        return HttpStatement(statementBuilder, client)
    }
}
