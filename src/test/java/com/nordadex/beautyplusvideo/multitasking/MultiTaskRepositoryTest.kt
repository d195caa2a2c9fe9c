/*
 * Runs MultiTaskRepository against a Room database and the cloud service from
 * CloudModules.start(), and checks the enhance queue end to end. Each test builds the repository
 * with its real album, storage and enhance repositories. It then submits photos or seeds rows
 * straight into the database, and polls tasksFlow while idling the main looper until an expected
 * state is reached. Restart cases either close and reopen the same database file or seed rows
 * before the repository loads, so onLoadInitialData decides what is resumed, kept or deleted.
 */
package com.nordadex.beautyplusvideo.multitasking

import analytics.AnalyticsPlugin
import app.multitask.EnhanceTask2
import android.net.Uri
import androidx.room.Room
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.data.database.MultiTaskDatabase
import com.nordadex.beautyplusvideo.data.database.entity.multitask.MultiTaskEntity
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
import com.nordadex.konnect.logger.Logger
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.cloud.CloudModules

/** The background enhance queue: photos uploaded to storage, enhanced by the cloud stand-in, one at a time. */
@RunWith(BvTestRunner::class)
class MultiTaskRepositoryTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own server and tearDown
     * stops it. Tests set processingMillis on it to hold a task in processing or to shorten
     * processing.
     */
    private val standIn = CloudModules.start()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * This runs after context and before the database is opened, because Kotlin initializes
     * properties and init blocks in the order they are written.
     */
    init {
        // A finished task is logged to analytics (as BvInitializer registers it)
        App.modules = App.modules + (AnalyticsPlugin::class.java to AnalyticsPlugin(emptyList(), Logger.DEFAULT, true).apply { onInitialize(context) })
    }
    /**
     * A var, so a restart test can close this database and open a new one on the same file.
     */
    private var database = open()

    @After
    fun tearDown() {
        database.close()
        standIn.stop()
    }

    /**
     * The database name is always the same, so reopening after close reads the rows written
     * before.
     */
    private fun open() = Room.databaseBuilder(context, MultiTaskDatabase::class.java, "test_multi_task_db").build()

    /**
     * onLoadInitialData runs to its end before the repository is returned, so stored tasks are
     * loaded before a test acts.
     */
    private fun repository(): MultiTaskRepository {
        val preferences = BooleanPreferences(context)
        val storage = CloudStorageRepository(CloudStorageApi(), S3CloudStorageApi(), CloudStoragePreferences(context))
        val album = AlbumRepository(context, MediaProvider(context), preferences)
        return MultiTaskRepository(
            database,
            ImageEnhanceRepository(context, album, storage, ImageEnhanceApi()),
            VideoEnhanceRepository(context, album, storage, VideoEnhanceApi()),
            EnhanceSettingRepository(preferences),
            preferences
        ).also { runBlocking { it.onLoadInitialData() } }
    }

    private fun photo(name: String): MediaItem.Image {
        val file = File(context.cacheDir, "$name.png")
        val image = BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB)
        // The left half is dark and the right half light, so the picture is not one flat colour.
        for (x in 0 until 8) for (y in 0 until 6) image.setRGB(x, y, if (x < 4) 0x303030 else 0xD0D0D0)
        ImageIO.write(image, "png", file)
        // The id comes from the name's hash and the size from the written file; width 8 and height
        // 6 match the image.
        return MediaItem.Image(name.hashCode().toLong(), 0, null, file.path, Uri.fromFile(file), 0, 0, 0, file.length(), 8, 6)
    }

    /** Runs the main looper until [done] holds; [each] sees every list published on the way. */
    private fun MultiTaskRepository.until(each: (List<MultiTaskUIData>) -> Unit = {}, done: (List<MultiTaskUIData>) -> Boolean) {
        // Gives up after 30 s. check then throws with each task's id and state, so a stall shows
        // where it stopped.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(tasksFlow.value)) {
            check(System.currentTimeMillis() < deadline) { "timed out at ${tasksFlow.value.map { it.taskId to it.state }}" }
            // Idles the main looper so posted updates reach tasksFlow, then sleeps 10 ms to let
            // background work move on.
            ShadowLooper.idleMainLooper()
            each(tasksFlow.value)
            Thread.sleep(10)
        }
    }

    /**
     * Returns null when no task has that id, for example after it was deleted.
     */
    private fun List<MultiTaskUIData>.state(id: String) = firstOrNull { it.taskId == id }?.state

    @Test
    fun submittedPhotosAreEnhancedOneAtATime() {
        val repository = repository()

        repository.addMedias(listOf(photo("first"), photo("second")), MultiTaskType.ENHANCE, listOf("a", "b"))

        var mostRunning = 0
        // Counts PROGRESSING tasks in every list seen while waiting. The peak is only sampled, so
        // it checks one-at-a-time just at those points.
        repository.until({ list -> mostRunning = maxOf(mostRunning, list.count { it.state == MultiTaskState.PROGRESSING }) }) { list ->
            list.size == 2 && list.all { it.state == MultiTaskState.SUCCESS }
        }
        assertEquals(1, mostRunning)
        for (task in repository.tasksFlow.value) {
            val result = ImageIO.read(File(task.downloadPath!!))
            // The result is 16 pixels wide, twice the 8-pixel source.
            assertEquals(16, result.width)
            assertTrue(task.downloadPath!!.endsWith(".png"))
        }
    }

    @Test
    fun runningTaskIsPausedByCancelRunsAgainOnRetryAndGoesOnDelete() {
        val repository = repository()
        // A 60 s processing time keeps the task in PROGRESSING long enough to cancel it.
        standIn.processingMillis = 60_000
        repository.addMedias(listOf(photo("slow")), MultiTaskType.ENHANCE, listOf("c"))
        repository.until { it.state("c") == MultiTaskState.PROGRESSING }

        // Cancelling a running task pauses it, and the task stays in the list.
        repository.cancelTask("c")
        repository.until { it.state("c") == MultiTaskState.PAUSE }

        // Processing is shortened before the retry so the rerun ends well inside the 30 s wait.
        standIn.processingMillis = 300
        repository.retryTask("c")
        repository.until { it.state("c") == MultiTaskState.SUCCESS }

        repository.deleteTask("c")
        repository.until { it.isEmpty() }
        // the row goes on IO after the list
        idleUntil { runBlocking { database.multiTaskDao().getAll().first() }.isEmpty() }
    }

    @Test
    fun finishedTasksAreRestoredAfterRestart() {
        val first = repository()
        first.addMedias(listOf(photo("kept")), MultiTaskType.ENHANCE, listOf("d"))
        first.until { it.state("d") == MultiTaskState.SUCCESS }
        val output = first.tasksFlow.value.single().downloadPath
        val deadline = System.currentTimeMillis() + 10_000
        // The list can show SUCCESS before the row is written. This loop therefore polls the DAO
        // directly, for up to 10 s, before the database is closed.
        while (runBlocking { database.multiTaskDao().getAll().first() }.singleOrNull()?.state != MultiTaskState.SUCCESS) {
            check(System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
        database.close()

        database = open()
        val restarted = repository()

        restarted.until { it.state("d") == MultiTaskState.SUCCESS }
        // The restored task keeps the output path it had before the restart.
        assertEquals(output, restarted.tasksFlow.value.single().downloadPath)
    }

    @Test
    fun taskCutOffWhileRunningRunsAgainAfterRestart() {
        val source = photo("cut")
        // Used only to produce the mediaMsg and requestParamsJson that the stored row needs, with
        // its own output file.
        val bean = EnhanceTask2(source.path, EnhanceType.HD, "e", null, File(context.cacheDir, "cut_out.png").path, MediaType.IMAGE)
        runBlocking(Dispatchers.IO) {
            // The row is seeded as PROGRESSING, as if the app stopped mid-run, so the new
            // repository has to run it again up to SUCCESS.
            database.multiTaskDao().insert(
                MultiTaskEntity(bean.addTime, bean.mediaMsg, MultiTaskState.PROGRESSING, bean.requestParamsJson, MultiTaskType.ENHANCE, "e")
            )
        }

        repository().until { it.state("e") == MultiTaskState.SUCCESS }
    }

    @Test
    fun taskStoredAYearAgoIsDeletedAtRestart() {
        val source = photo("old")
        val bean = EnhanceTask2(source.path, EnhanceType.HD, "f", null, File(context.cacheDir, "old_out.png").path, MediaType.IMAGE)
        // 365 days in ms is 31,536,000,000, which is past Int's range, so 365L keeps the product
        // in Long.
        val yearAgo = System.currentTimeMillis() - 365L * 24 * 60 * 60 * 1000
        runBlocking(Dispatchers.IO) {
            database.multiTaskDao().insert(
                MultiTaskEntity(yearAgo, bean.mediaMsg, MultiTaskState.SUCCESS, bean.requestParamsJson, MultiTaskType.ENHANCE, "f")
            )
        }

        val restarted = repository()
        // The old row is removed at load. This waits until the table is empty, and then the list
        // must be empty too.
        idleUntil { runBlocking { database.multiTaskDao().getAll().first() }.isEmpty() }
        assertTrue(restarted.tasksFlow.value.isEmpty())
    }
}
