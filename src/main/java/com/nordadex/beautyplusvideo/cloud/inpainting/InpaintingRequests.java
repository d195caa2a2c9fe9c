package com.nordadex.beautyplusvideo.cloud.inpainting;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.d_2;

public final class InpaintingRequests {
    /**
     * Each call returns a new builder, so one caller's changes never reach another's request.
     */
    public static HttpRequestBuilder createRequest(String url) {
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        d_2.a(requestBuilder, url);
        return requestBuilder;
    }
}
