package util

import java.util.UUID

/**
 * A fresh nonce for the signed cloud requests (X-Nonce): 32 random hex digits.
 */
fun generateNonce(): String = UUID.randomUUID().toString().replace("-", "")

object NonceGenerator {
    @JvmStatic
    fun generate(): String = generateNonce()
}
