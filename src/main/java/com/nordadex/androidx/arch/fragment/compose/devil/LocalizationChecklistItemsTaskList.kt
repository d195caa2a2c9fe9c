package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.task.MultiTaskView_Preview
import com.nordadex.beautyplusvideo.business.trim.VideoTrimForBusiness_Check

/*
 * Localization checklist items for the task list and the trim page.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 多任务列表
@Composable
internal fun LocalizationChecklistItem49() {
    MultiTaskView_Preview()
}

// 剪辑页
@Composable
internal fun LocalizationChecklistItem50() {
    VideoTrimForBusiness_Check()
}
