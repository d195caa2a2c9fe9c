/*
 * Keeps an in-memory queue of multi-task jobs, runs them one at a time, mirrors each change to a
 * database and publishes a list for the UI. Tasks come in through submitTask or addMedias.
 * createTask builds them, addTask places them in taskQueue, and then refreshTasks runs autoRunTask
 * and flushFullList. Every queue read and write is launched on Dispatchers.Main and every database
 * write on Dispatchers.IO, so callers return before either has happened. State changes are made on
 * each task's extra bean, and tasksFlow is rebuilt from the queue after each change.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.database.MultiTaskDatabase
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.ImageEnhanceRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.VideoEnhanceRepository
import com.nordadex.beautyplusvideo.multitasking.task.EnhanceTask
import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase
import com.nordadex.beautyplusvideo.utils.PathUtils
import multitask.db.MultiTaskDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore.observePreference
import app.multitask.AbstractTask
import app.multitask.EnhanceTask2
import java.util.LinkedList

class MultiTaskRepository(multiTaskDatabase: MultiTaskDatabase, imageEnhanceRepository: ImageEnhanceRepository, videoEnhanceRepository: VideoEnhanceRepository, enhanceSettingRepository: EnhanceSettingRepository, commonDisposablePreferences: BooleanPreferences) : Repository("MultiTaskRepository", 1) {

    internal val taskDao: MultiTaskDao
    val preferences: BooleanPreferences

    /**
     * With a replay of 1, the latest event is kept, so a collector that subscribes later still
     * receives it.
     */
    val taskEvents: MutableSharedFlow<MultiTaskEvent> = MutableSharedFlow(1)

    /**
     * Ordered newest first by extra.addTime. It is only touched inside Dispatchers.Main
     * coroutines, so this plain LinkedList is accessed from a single thread.
     */
    internal val taskQueue: LinkedList<MultiTaskBase> = LinkedList()

    internal val tasksState: MutableStateFlow<List<MultiTaskUIData>> = MutableStateFlow(emptyList())
    /**
     * Read-only view of tasksState for outside callers.
     */
    val tasksFlow: StateFlow<List<MultiTaskUIData>> = tasksState

    internal val taskFactory: MultiTaskEntityFactory
    internal val scope: CoroutineScope
    val needShowDeleteTips: Flow<Boolean>

    init {
        preferences = commonDisposablePreferences

        taskDao = multiTaskDatabase.multiTaskDao()
        taskFactory = MultiTaskEntityFactory(imageEnhanceRepository, videoEnhanceRepository, enhanceSettingRepository)
        scope = App.scope
        // Emits the stored flag, or true while the key has never been written.
        needShowDeleteTips = commonDisposablePreferences.dataStore.observePreference(
            booleanPreferencesKey("need_show_7_day_delete_tips"), true
        )
    }

    override suspend fun onLoadInitialData() {
        super.onLoadInitialData()
        // The event observer runs as a child coroutine in the same IO scope, so it keeps
        // collecting while the initial events load.
        scope.launch(Dispatchers.IO) {
            // EntityCollector restores each stored row through addTask(createTask(...)) and then
            // refreshes once.
            launch { observeTaskEvents() }
            loadInitialTaskEvents()
        }
        // Publishes whatever the queue holds at this point; flushFullList itself switches to Main
        // before reading the queue.
        scope.launch(Dispatchers.Default) { flushFullList() }
    }

    /**
     * The insert is queued on Main, so the task is not yet in taskQueue when this returns. A task
     * whose non-empty taskId is already queued is dropped, while null or empty ids are never
     * treated as duplicates.
     */
    internal fun addTask(task: MultiTaskBase?) {
        task ?: return

        scope.launch(Dispatchers.Main) {
            val taskId = task.taskId
            var find = false

            if (taskId != null && taskId.isNotEmpty() && taskQueue.any { it.taskId == taskId }) {
                // Already exists task in queue, do nothing
                find = true
            }

            if(!find){
                var index: Int = 0
                // 按照任务 创建时间戳降序排列,从大到小
                for(value in taskQueue){
                    if(task.extra!!.addTime > value.extra!!.addTime){
                        break
                    }
                    index++
                }

                taskQueue.add(index, task)
                App.logger().debug("MultiTaskRepository") { "addTask ${task.taskId} success" }
            }
        }
    }

    internal fun createTask(taskBean: AbstractTask): MultiTaskBase? {
        val factory = taskFactory
        // Only ENHANCE beans produce a task; any other type returns null and nothing is collected
        // for it.
        val task = when (taskBean.taskType) {
            MultiTaskType.ENHANCE -> EnhanceTask(factory.imageEnhanceRepository, factory.videoEnhanceRepository)
            else -> null
        }
        if (task != null) {
            task.extra = taskBean
            // The enhancer chosen below is the video one whenever mediaMsg is null or its type is
            // not IMAGE.
            task.taskId = taskBean.taskId
            // Images and videos are enhanced by different handlers
            task.enhancer = if (taskBean.mediaMsg?.mediaType == MediaType.IMAGE) task.imageEnhancer else task.videoEnhancer
        }
        // Collection starts later on Main, so the caller gets the task back before
        // collectTaskState has run.
        scope.launch(Dispatchers.Main) {
            task ?: return@launch
            collectTaskState(task)
        }

        return task
    }

    private fun autoRunTask() {
        scope.launch(Dispatchers.Main) {
            // Runs at most one task at a time: nothing new starts while any task is PROGRESSING.
            if (taskQueue.any { it.extra?.state == MultiTaskState.PROGRESSING }) {
                return@launch
            }
            // Because the queue is newest first, lastOrNull picks the oldest WAITING task. It is
            // marked PROGRESSING before execute, so a later autoRunTask call sees it as running.
            val next = taskQueue.lastOrNull { it.extra?.state == MultiTaskState.WAITING } ?: return@launch
            next.extra?.state = MultiTaskState.PROGRESSING
            next.execute(scope)
        }
    }

    private fun flushFullList() {
        scope.launch(Dispatchers.Main) {
            // Tasks whose extra is null map to null and are left out of the published list.
            tasksState.value = taskQueue.mapNotNull { toTaskItem(it) }
        }
    }

    internal fun refreshTasks() {
        autoRunTask()
        flushFullList()
    }

    /**
     * The queue insert, database insert and media update are each launched separately, so none of
     * them has happened when this returns.
     */
    fun submitTask(task: MultiTaskBase) {
        addTask(task)
        refreshTasks()

        // Save task to db
        val taskBean = task.extra
        insert(taskBean)
        updateMediaMsg(task)
    }

    fun addMedias(medias: List<MediaItem>, type: MultiTaskType, list: List<String>?) {
        medias.withIndex().forEach {
            val factory = taskFactory
            val media = it.value
            val indexOf = medias.indexOf(it.value)
            val task: AbstractTask? = when (type) {
                MultiTaskType.ENHANCE -> {
                    val cachePath = if (media is MediaItem.Image) {
                        PathUtils.getImageCachePath(uniqueSuffix = "_$indexOf")
                    } else {
                        PathUtils.getVideoCachePath("_$indexOf")
                    }
                    EnhanceTask2(
                        media.path,
                        factory.enhanceSettingRepository.enhanceType,
                        null,
                        null,
                        cachePath,
                        if (media is MediaItem.Image) MediaType.IMAGE else MediaType.VIDEO
                    )
                }
                else -> null
            }

            var taskId: String? = null

            // Ids are read at the same position as medias, so list must be at least as long as
            // medias. A null entry leaves the bean's own taskId in place.
            if (list != null) {
                taskId = list[it.index]
                if (taskId != null && task != null) {
                    task.taskId = taskId
                }
            }
            val createTask = task?.let { createTask(it) }
            addTask(createTask)

            insert(task)
            updateMediaMsg(createTask)
        }
        // The refresh runs once after the loop rather than once per item.
        refreshTasks()
    }

    private fun insert(taskBean: AbstractTask?) {
        scope.launch(Dispatchers.IO) {
            insertEntity(taskBean)
        }
    }

    private fun update(taskBean: AbstractTask) {
        scope.launch(Dispatchers.IO) {
            persistUpdatedTask(taskBean)
        }
    }

    /**
     * Lets the task fill in its media details, then saves the bean and republishes the list. Tasks
     * without a bean are skipped.
     */
    private fun updateMediaMsg(task: MultiTaskBase?) {
        scope.launch(Dispatchers.Main) {
            val taskBean = task?.extra ?: return@launch
            task.updateMediaMsg()
            update(taskBean)
            flushFullList()
        }
    }

    private fun delete(myTaskBean: AbstractTask?) {
        scope.launch(Dispatchers.IO) {
            deleteEntity(myTaskBean)
        }
    }

    /**
     * The removal is launched as its own Main coroutine rather than done inline.
     */
    private fun removeTask(task: MultiTaskBase?) {
        task?.let {
            scope.launch(Dispatchers.Main) { taskQueue.remove(it) }
        }
    }

    fun cancelTask(taskId: String) {
        scope.launch(Dispatchers.Main) {
            val find = taskQueue.firstOrNull { it.taskId == taskId } ?: return@launch
            val taskState = find.extra?.state
            if (taskState != MultiTaskState.PROGRESSING) {
                // Cancel only when task is running
                return@launch
            }

            // prepare is called before the state becomes PAUSE. Once no task is PROGRESSING, the
            // refresh lets autoRunTask start the oldest WAITING task.
            find.prepare()
            find.extra?.state = MultiTaskState.PAUSE

            refreshTasks()
        }
    }

    fun deleteTask(taskId: String) {
        scope.launch(Dispatchers.Main) {
            // An unknown id gives null here, and removeTask ignores null.
            val find = taskQueue.firstOrNull { it.taskId == taskId }
            delete(find?.extra)
            removeTask(find)
            refreshTasks()
        }
    }

    fun retryTask(taskId: String) {
        scope.launch(Dispatchers.Main) {
            val find = taskQueue.firstOrNull { it.taskId == taskId }?.extra
            // WAITING only makes the task eligible to run. autoRunTask still picks the oldest
            // waiting task, and only when none is PROGRESSING.
            find?.state = MultiTaskState.WAITING
            refreshTasks()
        }
    }

    /**
     * Returns null when the task has no bean. Missing media fields become 0 and a missing media
     * type becomes IMAGE. enhanceType is filled only when the bean is an EnhanceTask2.
     */
    internal fun toTaskItem(task: MultiTaskBase): MultiTaskUIData? {
        val taskBean = task.extra
        var entity: MultiTaskUIData? = null

        if (taskBean != null) {
            entity = when (taskBean.taskType) {
                MultiTaskType.ENHANCE -> {
                    MultiTaskUIData(
                        addTime = taskBean.addTime,
                        state = taskBean.state,
                        taskType = taskBean.taskType,
                        taskId = taskBean.taskId,
                        sourcePath = taskBean.mediaMsg?.sourcePath,
                        downloadPath = taskBean.mediaMsg?.downloadPath,
                        fileSize = taskBean.mediaMsg?.fileSize?:0,
                        duration = taskBean.mediaMsg?.duration?:0,
                        width = taskBean.mediaMsg?.width?:0,
                        height = taskBean.mediaMsg?.height?:0,
                        progress = task.progress,
                        mediaType = taskBean.mediaMsg?.mediaType ?: MediaType.IMAGE,
                        extra = MultiTaskUIData.Extra(
                            enhanceType = (taskBean as? EnhanceTask2)?.params?.type
                        ),
                        isTrial = taskBean.trialInfo.isTrial
                    )
                }
            }
        }

        return entity;
    }
}
