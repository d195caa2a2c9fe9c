package com.nordadex.beautyplusvideo.cloud

/**
 * Descr: 云异常
 */
class CloudException(message: String): RuntimeException(message) {
}
