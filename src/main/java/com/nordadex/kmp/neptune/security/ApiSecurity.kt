/*
 * Signs requests with HMAC-SHA256 and packs the signature, app key, nonce and timestamp into
 * request headers; the no-argument overload supplies a fresh nonce and the server time in seconds.
 */
package com.nordadex.kmp.neptune.security

import android.net.Uri
import android.util.Base64
import com.nordadex.kmp.neptune.datetime.ServerTime
import com.nordadex.kmp.neptune.datetime.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import util.generateNonce

object ApiSecurity {

    /**
     * HMAC-SHA256 over the key, timestamp and nonce, Base64 encoded and URI escaped.
     */
    suspend fun sign(
        accessKeyId: String,
        secretAccessKey: String,
        timestamp: Long,
        nonce: String,
    ): String {
        // The string to sign, e.g. key K, timestamp 12 and nonce ab give
        // app_key=K&timestamp=12&nonce=ab.
        val rawSignature =
            "app_key=${accessKeyId}&timestamp=${timestamp}&nonce=${nonce}"
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretAccessKey.toByteArray(), "HmacSHA256"))
        val signature = Base64.encodeToString(mac.doFinal(rawSignature.toByteArray()), Base64.NO_WRAP)
        // The 32-byte MAC becomes 44 Base64 characters ending in '='; escaping turns '+', '/' and
        // '=' into %2B, %2F and %3D.
        return Uri.encode(signature)
    }

    suspend fun generateHeaders(
        accessKeyId: String?,
        secretAccessKey: String?,
        timestamp: Long,
        nonce: String?,
    ): Map<String, Any> {
        // The !! assertions throw NullPointerException when the nonce, key id or secret is null.
        val nonceValue = nonce!!
        val timestampValue = timestamp
        val signature = sign(accessKeyId!!, secretAccessKey!!, timestampValue, nonceValue)
        // X-Timestamp keeps its Long value, while the other three values are strings.
        return mapOf(
            "X-Nonce" to nonceValue,
            "X-App-Key" to accessKeyId,
            "X-Timestamp" to timestampValue,
            "X-Sign" to signature
        )
    }

    /**
     * Builds the headers with a fresh nonce and the server time in seconds.
     */
    suspend fun generateHeaders(): Map<String, Any> {
        val nonceValue = generateNonce()
        val timestampValue = ServerTime.getTimestamp(TimeUnit.SECOND)

        return com.nordadex.kmp.neptune.security.ApiSecurity.generateHeaders(
            null,
            null,
            timestampValue,
            nonceValue
        )
    }
}
