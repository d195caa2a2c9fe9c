/*
 * Registers FakeMediaStore under the media authority so MediaProvider's queries reach it, then
 * checks how AlbumRepository groups the rows into buckets and filters media. The provider ignores
 * projection, selection, arguments and sort order. Every grouping, count, ordering and filter seen
 * in the assertions is therefore done by the repository side.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.MediaColumns
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The device's media as MediaStore's provider would list them: two images and a video. */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns the image rows when the uri path contains images and the single video row otherwise;
     * both use the same five columns.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = arrayOf(MediaColumns._ID, MediaColumns.BUCKET_ID, MediaColumns.BUCKET_DISPLAY_NAME, MediaColumns.DATA, MediaColumns.DATE_MODIFIED)
        return MatrixCursor(columns).apply {
            if (uri.path!!.contains("images")) {
                // b.png is the newest item, modified at 300; a.jpg at 100 and the video c.mp4 at
                // 200 share bucket 10, Camera.
                addRow(arrayOf(2L, 20L, "Screenshots", "/sdcard/Pictures/b.png", 300L))
                addRow(arrayOf(1L, 10L, "Camera", "/sdcard/DCIM/a.jpg", 100L))
            } else {
                addRow(arrayOf(3L, 10L, "Camera", "/sdcard/DCIM/c.mp4", 200L))
            }
        }
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(BvTestRunner::class)
class AlbumRepositoryTest {
    @Test
    fun foldersComeNewestFirstUnderARecentFolderThatCountsThemAll() = runBlocking {
        // MediaStore's authority is media, so the repository's content queries resolve to
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        // App.context is set before the repository is built.
        App.context = RuntimeEnvironment.getApplication()
        val repository = AlbumRepository(App.context, MediaProvider(App.context), BooleanPreferences(App.context))

        val buckets = repository.getBuckets(null)
        // -1 is the Recent folder; Screenshots, whose newest item is at 300, comes before Camera,
        // whose newest is at 200.
        assertEquals(listOf(-1L, 20L, 10L), buckets.map { it.id })
        assertEquals(listOf("Recent", "Screenshots", "Camera"), buckets.map { it.displayName })
        // Recent counts all three items; Camera holds a.jpg and c.mp4, and Screenshots holds
        // b.png.
        assertEquals(listOf(3, 1, 2), buckets.map { it.size })
        // Recent's thumbnail is the newest item overall, b.png.
        assertEquals("/sdcard/Pictures/b.png", buckets.first().thumbnailPath)

        val recentImages = repository.getMedias(-1L, MediaType.IMAGE, arrayOf("png"))
        // With IMAGE and arrayOf("png") over Recent, b.png is left out and only a.jpg remains.
        assertEquals(listOf("/sdcard/DCIM/a.jpg"), recentImages.map { it.path })
    }

    @Test
    fun noTypeListsImagesAndVideosTogether() = runBlocking {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        App.context = RuntimeEnvironment.getApplication()
        val repository = AlbumRepository(App.context, MediaProvider(App.context), BooleanPreferences(App.context))

        // A null type and a null extension array return all three paths; they are compared as a
        // set, so order is not checked.
        val all = repository.getMedias(-1L, null, null)

        assertEquals(setOf("/sdcard/Pictures/b.png", "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.mp4"), all.map { it.path }.toSet())
    }
}
