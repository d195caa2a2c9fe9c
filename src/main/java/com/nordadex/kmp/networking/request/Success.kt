/*
 * Request state that carries the received bytes.
 */
package com.nordadex.kmp.networking.request

data class Success(val data: ByteArray) : RequestState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false

        // ByteArray equality is by reference, so array contents are compared instead.
        return data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }
}
