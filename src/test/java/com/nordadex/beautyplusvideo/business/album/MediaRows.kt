/*
 * Serves MediaStore queries from two lists that tests fill in the companion, so album code reads
 * only rows a test chose. A query whose path contains "video" reads the video list, and any other
 * path reads the image list. A selection starting with _ID keeps the row whose id equals the first
 * argument, and any other selection returns every row. Writes change nothing.
 */
package com.nordadex.beautyplusvideo.business.album

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.MediaColumns

/** MediaStore's image and video tables as a test fills them (path, duration); a query by _ID finds one row. */
class MediaRows : ContentProvider() {
    class Row(val id: Long, val path: String, val duration: Long = 0)
    companion object {
        /**
         * These are shared by every instance, so a test sets them before registering the provider.
         */
        var images = listOf<Row>()
        var videos = listOf<Row>()
    }
    override fun onCreate() = true
    /**
     * For example, selection "_id=?" with args ["7"] over videos 7 and 20 yields row 7 alone,
     * while a null selection yields both.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(MediaColumns._ID, MediaColumns.DATA, MediaColumns.DURATION)).apply {
            (if (uri.path!!.contains("video")) videos else images)
                .filter { selection?.startsWith(MediaColumns._ID) != true || it.id.toString() == args!![0] }
                .forEach { addRow(arrayOf<Any>(it.id, it.path, it.duration)) }
        }
    override fun getType(uri: Uri): String? = null
    /**
     * Insert, delete and update store nothing and report no row.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
