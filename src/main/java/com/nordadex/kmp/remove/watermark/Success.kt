/*
 * Final result state holding the download URL and the fetched image bytes.
 */
package com.nordadex.kmp.remove.watermark

data class Success(
    val downloadUrl: String,
    val data: ByteArray
) : WatermarkState {
    // Equality considers only the downloaded bytes.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    /**
     * The content hash matches the content-based equals, so separate arrays with equal bytes hash
     * the same.
     */
    override fun hashCode(): Int = data.contentHashCode()
}
