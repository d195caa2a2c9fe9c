/*
 * Builds a MultiTaskRepository by hand on a named Room database and the CloudModules service, then
 * checks MultiTaskStateHolder's grouped list. One ENHANCE task added under a 60 s processing delay
 * shows as the single group, labelled with today's string. Cancelling it through cacheDeleteIds
 * and cancelSelectedTasks must empty both the holder's list and the repository. A Main-dispatcher
 * scope keeps taskGroupList collected while until pumps the main looper and waits for the IO work.
 */
package com.nordadex.beautyplusvideo.business.task

import android.net.Uri
import androidx.room.Room
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.data.database.MultiTaskDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.ImageEnhanceApi
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.VideoEnhanceApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.ImageEnhanceRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.VideoEnhanceRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.cloud.CloudModules

/** The task list (job 5.6): the queue's tasks grouped under today's label; the cancel dialog's confirm removes them. */
@RunWith(BvTestRunner::class)
class MultiTaskStateHolderTest {

    private val standIn = CloudModules.start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A named database is backed by a file in the app's storage; tearDown closes it.
     */
    private val database = Room.databaseBuilder(context, MultiTaskDatabase::class.java, "test_multi_task_db").build()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        // Cancelling first stops the collector before the database it reads from is closed.
        scope.cancel()
        // An open begun on Room's IO thread holds the helper's lock while its invalidation tracker set-up waits for
        // the close lock; closing first would take the close lock and wait on the helper: wait for the open instead.
        database.openHelper.writableDatabase
        database.close()
        standIn.stop()
    }

    /**
     * Runs queued main-looper work between checks and sleeps 10 ms so background threads can
     * progress. Fails with "timed out" after 30 s.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun tasksShowUnderTodayAndCancelRemovesThem() {
        val preferences = BooleanPreferences(context)
        val storage = CloudStorageRepository(CloudStorageApi(), S3CloudStorageApi(), CloudStoragePreferences(context))
        val album = AlbumRepository(context, MediaProvider(context), preferences)
        val settings = EnhanceSettingRepository(preferences)
        val repository = MultiTaskRepository(
            database, ImageEnhanceRepository(context, album, storage, ImageEnhanceApi()),
            VideoEnhanceRepository(context, album, storage, VideoEnhanceApi()), settings, preferences
        ).also { runBlocking { it.onLoadInitialData() } }
        // the restore begun here reads the store once, on IO: had it read the row added below, it would queue that
        // task again after the cancel had removed it
        until { repository.taskEvents.replayCache.isNotEmpty() }
        // A 60 s processing time keeps the task unfinished, so it is still listed when it is
        // cancelled.
        standIn.processingMillis = 60_000
        // The 16 zero bytes are never read as a picture here; the item only needs the file's path
        // and length.
        val file = File(context.cacheDir, "task.png").apply { writeBytes(ByteArray(16)) }
        val photo = MediaItem.Image(1L, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, file.length(), 8, 6)

        val holder = MultiTaskStateHolder(repository, settings)
        holder.filterTaskType(MultiTaskType.ENHANCE)
        // Values are read from .value, and this empty collector keeps the flow collected
        // meanwhile.
        scope.launch { holder.taskGroupList.collect {} }
        repository.addMedias(listOf(photo), MultiTaskType.ENHANCE, listOf("t1"))
        until { holder.taskGroupList.value.isNotEmpty() }

        val group = holder.taskGroupList.value.single()
        assertEquals(context.getString(R.string.copy_trial_today), group.date)
        assertEquals(listOf("t1"), group.list.map { it.taskId })

        // cancelSelectedTasks acts on the ids cached here, so the two calls must stay in this
        // order.
        holder.cacheDeleteIds(listOf("t1"))
        holder.cancelSelectedTasks()
        // Both must be empty: the holder's grouped list and the repository's tasksFlow.
        until { holder.taskGroupList.value.isEmpty() && repository.tasksFlow.value.isEmpty() }
    }
}
