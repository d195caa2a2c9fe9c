/*
 * Queries the external images and videos tables through the ContentResolver on the IO dispatcher
 * and turns each cursor row into an Image or Video item. Every public method goes through query.
 * The bucket methods then group rows by bucket id and describe each group by its most recently
 * modified item. Both media and buckets come out newest first by modification date.
 */
package com.nordadex.androidx.arch.core.data.datasource.media

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's images and videos, read from MediaStore (missing from the tree; written from its
 * callers, AlbumRepository and the album screens): folders (buckets) and the media in them, newest
 * first.
 */
class MediaProvider(private val context: Context) {

    /**
     * Grouping uses the bucket id alone, so a folder holding both photos and videos appears as one
     * bucket with the combined count.
     */
    suspend fun getAllBuckets(): List<Bucket> =
        buckets(query(MediaType.IMAGE, null, null) + query(MediaType.VIDEO, null, null))

    suspend fun getBuckets(type: MediaType): List<Bucket> = buckets(query(type, null, null))

    /** The media of one bucket; a null [bucketId] means every bucket. */
    suspend fun getMedias(bucketId: Long?, type: MediaType): List<MediaItem> =
        if (bucketId == null) query(type, null, null)
        else query(type, "${MediaStore.MediaColumns.BUCKET_ID} = ?", arrayOf(bucketId.toString()))

    suspend fun getAllMedias(type: MediaType): List<MediaItem> = query(type, null, null)

    /**
     * The cast holds because an IMAGE query builds only Image items. No match gives null.
     */
    suspend fun getImage(id: Long): MediaItem.Image? =
        query(MediaType.IMAGE, "${MediaStore.MediaColumns._ID} = ?", arrayOf(id.toString())).firstOrNull() as MediaItem.Image?

    suspend fun getVideo(id: Long): MediaItem.Video? =
        query(MediaType.VIDEO, "${MediaStore.MediaColumns._ID} = ?", arrayOf(id.toString())).firstOrNull() as MediaItem.Video?

    private fun buckets(medias: List<MediaItem>): List<Bucket> =
        medias.groupBy { bucketOf(it) }.map { (id, items) ->
            val newest = items.maxBy { it.dateModified }
            // The name, cover path and uri come from the newest item, and the count is the group
            // size. For example, three photos and two videos in one folder give a count of 5.
            Bucket(id, nameOf(newest), newest.path, newest.uri, newest.dateModified, items.size)
        }.sortedByDescending { it.dateModified }

    private fun bucketOf(item: MediaItem) = when (item) {
        is MediaItem.Image -> item.bucketId
        is MediaItem.Video -> item.bucketId
    }

    private fun nameOf(item: MediaItem) = when (item) {
        is MediaItem.Image -> item.bucketDisplayName
        is MediaItem.Video -> item.bucketDisplayName
    }

    private suspend fun query(type: MediaType, selection: String?, args: Array<String>?): List<MediaItem> =
        withContext(Dispatchers.IO) {
            val table = when (type) {
                MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            // A null projection reads every column. A null cursor yields an empty list.
            context.contentResolver.query(table, null, selection, args, "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")
                ?.use { cursor -> generateSequence { if (cursor.moveToNext()) read(cursor, type, table) else null }.toList() }
                ?: emptyList()
        }

    private fun read(cursor: Cursor, type: MediaType, table: Uri): MediaItem {
        // A missing column (index -1) reads as 0 instead of throwing. Missing string columns read
        // as null.
        fun long(column: String) = cursor.getColumnIndex(column).takeIf { it >= 0 }?.let { cursor.getLong(it) } ?: 0L
        fun string(column: String) = cursor.getColumnIndex(column).takeIf { it >= 0 }?.let { cursor.getString(it) }
        val id = long(MediaStore.MediaColumns._ID)
        // The item's content uri is the table uri with the row id appended. For example, id 42
        // gives the table uri ending in /42.
        val uri = ContentUris.withAppendedId(table, id)
        val path = string(MediaStore.MediaColumns.DATA) ?: ""
        val bucketId = long(MediaStore.MediaColumns.BUCKET_ID)
        val bucketName = string(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
        // Width and height are read as longs and narrowed to Int.
        val width = long(MediaStore.MediaColumns.WIDTH).toInt()
        val height = long(MediaStore.MediaColumns.HEIGHT).toInt()
        return when (type) {
            MediaType.IMAGE -> MediaItem.Image(id, bucketId, bucketName, path, uri, long(MediaStore.MediaColumns.DATE_ADDED),
                long(MediaStore.MediaColumns.DATE_MODIFIED), long(MediaStore.MediaColumns.DATE_TAKEN), long(MediaStore.MediaColumns.SIZE), width, height)
            // Only videos also read DURATION. Both types read the other columns the same way.
            MediaType.VIDEO -> MediaItem.Video(id, bucketId, bucketName, path, uri, long(MediaStore.MediaColumns.DATE_ADDED),
                long(MediaStore.MediaColumns.DATE_MODIFIED), long(MediaStore.MediaColumns.DATE_TAKEN), long(MediaStore.MediaColumns.SIZE), width, height,
                long(MediaStore.MediaColumns.DURATION))
        }
    }
}
