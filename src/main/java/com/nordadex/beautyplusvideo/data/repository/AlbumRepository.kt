/*
 * Lists media buckets and items from a MediaProvider and holds the media the user last picked.
 * getBuckets puts a made-up bucket with id -1 in front of the real ones, and getMedias reads that
 * same id as "all media", so the two methods must agree on -1. selectMedia loads one item by id
 * and type into a state flow that observers read through selectedMedia.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.content.Context
import com.nordadex.androidx.arch.core.data.datasource.media.Bucket
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Repository of Media.
 *
 */
class AlbumRepository(
    private val context: Context,
    internal val mediaProvider: MediaProvider,
    internal val commonDisposablePreferences: BooleanPreferences
) : Repository("album_repository", 1) {

    /**
     * Writable holder behind selectedMedia. It is internal, so other code in the module can set or
     * clear it too. It stays null until selectMedia runs.
     */
    internal val mutableSelectedMedia = MutableStateFlow<MediaItem?>(null)

    val selectedMedia = mutableSelectedMedia.asStateFlow()

    suspend fun getBuckets(
        type: MediaType?
    ): List<Bucket> {
        // A null type asks the provider for buckets of every type; otherwise only buckets of that
        // type are returned.
        val allBuckets = if (type == null)
            mediaProvider.getAllBuckets() else mediaProvider.getBuckets(type)
        return ArrayList<Bucket>().apply {
            if (allBuckets.isNotEmpty()) {
                // The Recent entry copies the first bucket, so it keeps that bucket's other
                // fields, and overrides the id, name and size. For example, buckets of size 3 and
                // 5 give a Recent bucket of size 8, listed before them. An empty provider result
                // gives an empty list with no Recent entry.
                val first = allBuckets.first()
                // "Recent" bucket that sums up all the other buckets
                add(
                    first.copy(
                        id = -1,
                        displayName = context.getString(R.string.copy_recent),
                        size = allBuckets.sumOf { it.size }
                    )
                )
            }
            addAll(allBuckets)
        }
    }

    suspend fun getMedias(
        bucketId: Long?,
        type: MediaType?,
        excludedExtensions: Array<String>?
    ): List<MediaItem> {
        // Only -1, the Recent bucket added by getBuckets, loads every media item of the type. A
        // null id or any other id goes to getMedias. A null type lists images and videos together,
        // as getBuckets(null) does.
        val allMedias = (type?.let { listOf(it) } ?: MediaType.entries).flatMap { type ->
        if (bucketId == null || bucketId != -1L) {
            mediaProvider.getMedias(bucketId, type)
        } else {
            // Recent show all media files.
            mediaProvider.getAllMedias(type = type)
        }
        }
        // The extension is the text after the last dot, or empty if the path has none, and the
        // match is case-sensitive. With ["gif"], "a/b.gif" is dropped but "a/b.GIF" is kept.
        return allMedias.filter { media ->
            return@filter excludedExtensions == null || !excludedExtensions.contains(media.path.substringAfterLast(".", ""))
        }
    }

    suspend fun selectMedia(mediaId: Long, type: MediaType) {
        mutableSelectedMedia.value = when (type) {
            MediaType.IMAGE -> mediaProvider.getImage(mediaId)
            MediaType.VIDEO -> mediaProvider.getVideo(mediaId)
        }
    }
}
