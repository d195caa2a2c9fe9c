/*
 * Mutable connect, read and write timeouts; the constructor sets each to 5 * 1000 = 5000.
 */
package com.nordadex.androidx.arch.core.http;

public final class HttpTimeouts{
    public long connectTimeoutMillis;
    public long readTimeoutMillis;
    public long writeTimeoutMillis;
    public HttpTimeouts() {
        connectTimeoutMillis = 5 * 1000L;
        readTimeoutMillis = 5 * 1000L;
        writeTimeoutMillis = 5 * 1000L;
    }
}
