/*
 * Fetches the current time in seconds from an HTTP endpoint, optionally scaled to milliseconds;
 * the companion object is itself a ServerTime with a shared client, so ServerTime.getTimestamp
 * needs no instance.
 */
package com.nordadex.kmp.neptune.datetime

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

open class ServerTime(val client: HttpClient) {

    class Builder

    /** The time endpoint: a setting (bv.url.time), by default the stand-in server on this machine. */
    var url: String = System.getProperty("bv.url.time")
        ?: ((System.getProperty("bv.stub.base") ?: "http://127.0.0.1:8765") + "/time")

    /**
     * The url initializer runs when this companion is created, so the system properties must be
     * set before ServerTime is first used.
     */
    companion object : ServerTime(
        HttpClient {
            install(HttpTimeout) {
                connectTimeoutMillis = 5000L
                // Ten minutes for the whole request and for socket reads, against five seconds to
                // connect.
                val timeoutMillis = 600000L
                requestTimeoutMillis = timeoutMillis
                socketTimeoutMillis = timeoutMillis
            }
            install(ContentNegotiation) {
                json()
            }
        }
    )

    /**
     * Reads the "timestamp" field (in seconds) from the time endpoint; returns 0 on any failure.
     */
    suspend fun getTimestamp(unit: TimeUnit): Long {
        return try {
            val response = client.get(url)
            val json = Json.decodeFromString(JsonObject.serializer(), response.body<String>())
            // A missing key or a non-integer value throws here and ends in the catch.
            val timestamp = json.getValue("timestamp").jsonPrimitive.long
            when (unit) {
                TimeUnit.SECOND -> timestamp
                // Precision stays at whole seconds: 12 becomes 12000.
                TimeUnit.MILLISECOND -> timestamp * 1000L
            }
        } catch (e: Exception) {
            0L
        }
    }
}
