/*
 * Models a single image or video from the device's media library. The sealed interface holds the
 * path, uri, modification time and dimensions that both kinds share, so callers can sort or
 * display a mixed list without checking the type. Each subtype adds its own fields: Video adds
 * duration. Both subtypes base equality and hashing on id alone.
 */
package com.nordadex.androidx.arch.core.data.datasource.media

import android.net.Uri

/**
 * 多媒体匹配项
 */
sealed interface MediaItem {
    /**
     * Declared on the interface so code holding a MediaItem can reach these values without a
     * `when` on the subtype.
     */
    val path: String
    val uri: Uri
    val dateModified: Long
    val width: Int
    val height: Int

    /**
     * 图片项
     */
    data class Image(
        val id: Long,
        val bucketId: Long,
        val bucketDisplayName: String?,
        override val path: String,
        override val uri: Uri,
        val dateAdded: Long,
        override val dateModified: Long,
        val dateTaken: Long,
        val size: Long,
        override val width: Int,
        override val height: Int
    ) : MediaItem {
        /**
         * Only id matters, so two snapshots of the same image with changed size or dates are
         * equal; an Image never equals a Video, even when their ids match, because of the type
         * check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is Image) {
                return id == other.id
            }
            return false
        }

        /**
         * Hashes id alone so that it agrees with equals, which keeps sets and map keys consistent.
         */
        override fun hashCode(): Int {
            return id.hashCode()
        }
    }

    /**
     * 视频项
     */
    data class Video(
        val id: Long,
        val bucketId: Long,
        val bucketDisplayName: String?,
        override val path: String,
        override val uri: Uri,
        val dateAdded: Long,
        override val dateModified: Long,
        val dateTaken: Long,
        val size: Long,
        override val width: Int,
        override val height: Int,
        val duration: Long
    ) : MediaItem {
        /**
         * Same rule as Image: a Video matches only another Video with the same id, whatever its
         * other fields hold.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is Video) {
                return id == other.id
            }
            return false
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }
    }
}
