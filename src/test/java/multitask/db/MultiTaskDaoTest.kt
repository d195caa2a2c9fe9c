/*
 * Checks that enhance tasks stored through MultiTaskDatabase's DAO survive closing and reopening
 * the database, that update replaces the row with the same taskId, and that delete removes a row.
 * Each entity is rebuilt from the EnhanceTask2's current fields with type ENHANCE. The body runs
 * on Dispatchers.IO because Room rejects main-thread queries by default.
 */
package multitask.db

import androidx.room.Room
import app.multitask.EnhanceTask2
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.database.MultiTaskDatabase
import com.nordadex.beautyplusvideo.data.database.entity.multitask.MultiTaskEntity
import com.nordadex.beautyplusvideo.multitasking.MultiTaskState
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class MultiTaskDaoTest {

    /**
     * The database is named, not in-memory, so a second open() reads what the first one wrote.
     */
    private fun open() = Room.databaseBuilder(
        RuntimeEnvironment.getApplication(), MultiTaskDatabase::class.java, "test_multi_task_db"
    ).build()

    private fun entity(task: EnhanceTask2) = MultiTaskEntity(
        task.addTime, task.mediaMsg, task.state, task.requestParamsJson, MultiTaskType.ENHANCE,
        task.taskId, task.taskCache, task.taskExtra
    )

    @Test
    fun tasksOutliveARestartAndUpdatesReplaceByTaskId() = runBlocking(Dispatchers.IO) {
        // The fifth argument, the cache path, is read back later as mediaMsg.downloadPath.
        val first = EnhanceTask2("/sdcard/a.jpg", EnhanceType.UltraHD, "task-1", null, "/cache/a_0.png", MediaType.IMAGE)
        val second = EnhanceTask2("/sdcard/b.mp4", EnhanceType.HD, "task-2", null, null, MediaType.VIDEO)
        open().also { db ->
            db.multiTaskDao().insert(entity(first))
            db.multiTaskDao().insert(entity(second))
            // The task is changed after insert and a new entity is built from it, so update must
            // match the stored row by taskId.
            first.state = MultiTaskState.FAILED
            first.taskCache.pollingMsgId = "msg-7"
            db.multiTaskDao().update(entity(first))
            db.multiTaskDao().delete(entity(second))
        }.close()

        val reopened = open()
        // getAll returns a Flow; first() takes the rows present at that moment.
        val restored = reopened.multiTaskDao().getAll().first()
        reopened.close()

        assertEquals(listOf("task-1"), restored.map { it.taskId })
        val row = restored.single()
        assertEquals(MultiTaskState.FAILED, row.state)
        assertEquals("msg-7", row.taskCache.pollingMsgId)
        assertEquals("/cache/a_0.png", row.mediaMsg!!.downloadPath)
        assertEquals(MediaType.IMAGE, row.mediaMsg!!.mediaType)
        // The stored request parameters carry the enhance type's name.
        assertTrue(row.requestParamsJson.contains("UltraHD"))
    }
}
