/*
 * Produces request signatures by fetching a timestamp from TIME_URL, drawing a random nonce and
 * signing the app key, timestamp and nonce with HMAC-SHA256 keyed by the app secret. The digest is
 * Base64-encoded, trimmed and URL-encoded, then returned with its inputs in a Sign. Each instance
 * keeps one SecureRandom, and TIME_URL is read on every call.
 */
package com.nordadex.beautyplusvideo.utils.s3

import android.util.Base64
import androidx.compose.ui.AppModules
import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingHttpRequests
import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingRequests
import com.nordadex.konnect.logger.Logger
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import java.net.URLEncoder
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class SignGenerator {

    companion object {
        private const val TAG = "SignGenerator"
        /** The time endpoint: a setting (bv.url.time.sts), by default the stand-in on this machine. */
        var TIME_URL: String = System.getProperty("bv.url.time.sts")
            ?: ((System.getProperty("bv.stub.base") ?: "http://127.0.0.1:8765") + "/time")
    }

    /**
     * There are 63 single-byte ASCII symbols, so nextInt(max) yields indices 0..62, and each byte
     * converts back to the same character.
     */
    private val CHARS =
        "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".toByteArray()
    private val sRandom = SecureRandom()

    /**
     * Carries the encoded signature together with the exact timestamp, nonce and key that were
     * signed, so they can be sent alongside it.
     */
    data class Sign(val sign: String, val timestamp: Long, val nonce: String, val appKey: String)

    // Fetches the server time; yields 0 when the response body can't be read or parsed.
    private suspend fun getTimestamp(): Long {
        var timestamp = 0L
        val client = AppModules.httpModule().httpClient
        val request = InpaintingRequests.createRequest(TIME_URL)
        val mHttpRequestCreateStatement =
            InpaintingHttpRequests.createStatement(request, HttpMethod.Get, request, client)
        // Only reading and parsing the body are inside the try, so an exception from execute
        // reaches the caller of genSign.
        val httpResponse: HttpResponse = mHttpRequestCreateStatement.execute()
        try {
            val response = httpResponse.body<String>()
            Json.decodeFromString<JsonObject>(response)["timestamp"]?.let {
                timestamp = it.jsonPrimitive.long
            }
        } catch (e: Exception) {
            Logger.error(TAG) { e.toString() }
        }
        return timestamp
    }

    suspend fun genSign(appKey: String, appSecret: String): Sign {
        val timestamp: Long = getTimestamp()
        val nonce: String = randomSalt()
        Logger.debug(TAG) { "nonce: $nonce" }
        // With appKey "k", timestamp 0 and nonce "ab12CD_z", this gives
        // "app_key=k&timestamp=0&nonce=ab12CD_z".
        val signMeta = "app_key=${appKey}&timestamp=${timestamp}&nonce=$nonce"
        Logger.debug(TAG) { "signMeta: $signMeta" }
        val sign = hmacSHA256(appSecret.toByteArray(), signMeta.toByteArray())
        // The 32-byte digest becomes 44 Base64 characters plus a trailing newline, which trim
        // drops. URL encoding then turns '+', '/' and '=' into %2B, %2F and %3D.
        val signNext = URLEncoder.encode(Base64.encodeToString(sign, Base64.DEFAULT).trim(), "utf-8")
        Logger.debug(TAG) { "signNext: $signNext" }
        return Sign(signNext, timestamp, nonce, appKey)
    }

    private fun hmacSHA256(key: ByteArray, content: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        val secretKey = SecretKeySpec(key, 0, key.size, "HmacSHA256")
        mac.init(secretKey)
        return mac.doFinal(content)
    }

    // Builds an 8-character nonce from CHARS.
    private fun randomSalt(): String {
        val buffer = StringBuilder()

        val max = CHARS.size
        for (i in 0..7) {
            // The byte for 'a', 97, becomes the character 'a'.
            buffer.append(CHARS[sRandom.nextInt(max)].toUShort().toInt().toChar())
        }
        return buffer.toString()
    }
}
