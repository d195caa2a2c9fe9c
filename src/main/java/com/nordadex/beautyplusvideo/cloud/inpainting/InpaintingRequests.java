/*
 * Builds a fresh Ktor HttpRequestBuilder with only its URL set; the method, headers and body are
 * left at the builder's defaults.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;

public final class InpaintingRequests {
    public static HttpRequestBuilder createRequest(String url) {
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        HttpRequestKt.url(requestBuilder, url);
        return requestBuilder;
    }
}
