/*
 * One media folder with its thumbnail, modification time and item count, where only the id decides
 * identity.
 */
package com.nordadex.androidx.arch.core.data.datasource.media

import android.net.Uri

data class Bucket(
    val id: Long,
    val displayName: String?,
    val thumbnailPath: String,
    val thumbnailUri: Uri,
    val dateModified: Long,
    val size: Int
) {
    /**
     * Only id is compared, so buckets that differ in name, thumbnail or size still count as equal
     * and merge in sets or map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is Bucket) {
            return id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
