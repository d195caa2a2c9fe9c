/*
 * Models each state a network upload or download can report: idle, cancelled, failed, byte
 * progress, or success with the received bytes.
 */
package com.nordadex.beautyplusvideo.data.repository

import java.util.Arrays

sealed interface NetworkResult {
  object Idle: NetworkResult
  class Cancelled: NetworkResult
  data class Failure(val exception: Exception): NetworkResult
  data class Uploading(val bytesSentTotal: Long, val contentLength: Long): NetworkResult
  data class Downloading(val bytesSentTotal: Long, val contentLength: Long): NetworkResult
  data class Success(val data: ByteArray): NetworkResult {
    /**
     * Compares the arrays by content, since ByteArray equality is by reference.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Success) return false
      if (!Arrays.equals(data, other.data)) return false
      return true
    }

    override fun hashCode(): Int {
      return Arrays.hashCode(data)
    }
  }
}
