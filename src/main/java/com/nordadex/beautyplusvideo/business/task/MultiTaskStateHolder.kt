/*
 * Backs a task list screen by combining the repository's task flow with an optional type filter
 * and grouping the tasks under day labels, exposed as a StateFlow. It also forwards retry, cancel
 * and delete calls to the repository, copies enhance types into the settings repository, sends a
 * creation analytics event and exports a downloaded result to the media store. Bulk deletion
 * depends on call order: cacheDeleteIds must store the IDs before cancelSelectedTasks acts on
 * them.
 */
package com.nordadex.beautyplusvideo.business.task

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.DateUtils
import com.nordadex.beautyplusvideo.utils.MediaSaver
import com.nordadex.beautyplusvideo.utils.MediaScanUtil
import com.nordadex.beautyplusvideo.utils.MediaTools
import com.nordadex.beautyplusvideo.utils.resString
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class MultiTaskStateHolder(
    private val multiTaskRepository: MultiTaskRepository,
    private val enhanceSettingRepository: EnhanceSettingRepository
) : BasicStateHolder() {

    /**
     * Used only for tasks older than yesterday, giving keys of year, month and day, so all tasks
     * from one calendar day fall into one group.
     */
    private val dataFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Null means no filtering; each new value re-runs the grouping in taskGroupList through
     * combine.
     */
    private val filterType = MutableStateFlow<MultiTaskType?>(null)

    var pendingSaveItem: MultiTaskUIData? = null

    fun retryTask(taskId: String) {
        multiTaskRepository.retryTask(taskId)
    }

    fun cancelTask(taskId: String) {
        multiTaskRepository.cancelTask(taskId)
    }

    fun deleteTask(taskId: String) {
        multiTaskRepository.deleteTask(taskId)
    }

    fun setEnhanceType(type: EnhanceType) {
        enhanceSettingRepository.enhanceType = type
    }

    /**
     * The stored setting is overwritten only when both extra and its enhanceType are non-null;
     * otherwise the previous type stays.
     */
    fun setRelevantEnhanceType(data: MultiTaskUIData) {
        data.extra?.enhanceType?.let { enhanceSettingRepository.enhanceType = it }
    }

    fun analyticsVideoCreate(
        data: MultiTaskUIData,
    ) {
        val isVideo = data.mediaType == MediaType.VIDEO

        // A video reports its duration and counts as one video, while any other media type reports
        // 0 and counts as one picture.
        val duration = if (isVideo) data.duration else 0L
        val videoCount = if (isVideo) 1 else 0
        val picCount = if (isVideo) 0 else 1

        // Only ENHANCE tasks can supply a source; other task types, or a missing extra or
        // enhanceType, fall back to NONE, so edit_func becomes NONE's analyticsName followed by
        // ":1".
        val analyticsSource = when (data.taskType) {
            MultiTaskType.ENHANCE -> {
                data.extra?.enhanceType?.analyticsSource
            }

            else -> {
                null
            }
        } ?: SubAnalyticsSource.NONE

        androidx.compose.ui.text.input.AnalyticsGetter.get().a("ig_video_create") {
            // 任务 id
            putString("task_id", data.taskId)
            // Taken from the clock at call time, so each event gets a new value not tied to the
            // task.
            putLong("video_id", System.currentTimeMillis())
            putString("from", "tasks")
            putLong("save_time", duration)
            putLong("media_time", duration)
            putInt("video_number", videoCount)
            putInt("picture_number", picCount)
            putString("resolution", "1080p")
            putInt("screen_type", 0)
            // 操作行为
            putInt("category", 2)
            putString("position", "首页")
            putInt("is_trial", if (data.isTrial) 1 else 0)
            putString("edit_func", analyticsSource.analyticsName + ":1")
        }
    }

    fun filterTaskType(type: MultiTaskType?) {
        filterType.value = type
    }

    /**
     * LinkedHashMap keeps groups in the order their first task appears in the repository list, and
     * tasks keep that order within a group. For example, two tasks added today followed by one
     * from three days ago give a today group of two, then a formatted-date group of one.
     */
    val taskGroupList = combine(multiTaskRepository.tasksFlow, filterType) { tasks, filter ->
        val groupMap = LinkedHashMap<String, TaskGroup>()
        tasks.forEach {
            if (filter != null && it.taskType != filter) {
                // filter task by filter type
                return@forEach
            }
            // A result of 0 maps to the today string and 1 to the yesterday string; any other
            // value falls through to the formatted date.
            val formatDate = when (DateUtils.dayFromToday(it.addTime)) {
                0 -> {
                    R.string.copy_trial_today.resString()
                }
                1 -> {
                    R.string.copy_yesterday.resString()
                }
                else -> {
                    dataFormat.format(Date(it.addTime))
                }
            }

            val taskGroup = groupMap[formatDate]
            if (taskGroup != null) {
                taskGroup.list.add(it)
            } else {
                groupMap[formatDate] = TaskGroup(formatDate, arrayListOf(it))
            }
        }
        groupMap.values.toList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    val isShowTips =
        multiTaskRepository.needShowDeleteTips.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            false
        )

    fun showTips(isVisible: Boolean) {
        // The write is launched in a coroutine, so this call returns before the preference is
        // stored.
        viewModelScope.launch {
            multiTaskRepository.preferences.setBoolean("need_show_7_day_delete_tips", isVisible)
        }
    }

    val showTaskDeleteDialog = MutableStateFlow(false)
    private val deleteTaskIds = ArrayList<String>()

    fun cacheDeleteIds(taskIds: List<String>) {
        // Clearing first replaces the earlier selection instead of merging with it.
        deleteTaskIds.clear()
        deleteTaskIds.addAll(taskIds)
    }

    fun cancelSelectedTasks() {
        // Each cached ID is cancelled and then deleted. The list is not cleared afterwards, so a
        // second call repeats both actions for the same IDs.
        deleteTaskIds.forEach {
            cancelTask(it)
            deleteTask(it)
        }
    }

    fun export(
        data: MultiTaskUIData,
        fragment: Fragment,
        videoCreateAnalytics: String? = null,
        onSaveFinish: (Boolean) -> Unit = {}
    ) {
        // All export work runs inside the callback passed to
        // runWithWriteExternalStoragePermission.
        runWithWriteExternalStoragePermission(fragment) {
            this@MultiTaskStateHolder.viewModelScope.launch {
                val uri = withContext(Dispatchers.IO) {
                    // Without a download path the block yields null, and onSaveFinish receives
                    // false.
                    val downloadPath = data.downloadPath ?: return@withContext null
                    var width = data.width
                    var height = data.height
                    val uriPair = if (data.mediaType == MediaType.VIDEO) {
                        val (w, h) = MediaTools.getVideoResolution(
                            App.context,
                            Uri.fromFile(File(downloadPath))
                        )
                        // Probed values replace the stored size only when positive, so a probe
                        // returning 0 keeps the width and height from data.
                        if (w > 0) {
                            width = w
                        }
                        if (h > 0) {
                            height = h
                        }
                        MediaScanUtil.flushVideo(downloadPath, data.duration, intArrayOf(width, height))
                    } else {
                        // If getBitmapSize returns null, the stored size is kept; flushPhoto is
                        // not given width or height.
                        BitmapUtils.getBitmapSize(downloadPath)?.let {
                            width = it.x
                            height = it.y
                        }
                        MediaScanUtil.flushPhoto(downloadPath, MediaSaver.MimeType.PNG)
                    }
                    // The first element of the pair returned by flushVideo or flushPhoto is parsed
                    // as the result Uri; reaching this line means onSaveFinish will receive true.
                    Uri.parse(uriPair.first)
                }
                onSaveFinish(uri != null)

            }
        }
    }
}
