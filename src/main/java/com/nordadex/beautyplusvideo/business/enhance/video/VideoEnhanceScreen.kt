package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData

/** Opens the video enhance screen for the given task, passing the multitask data as arguments. */
fun NavController.startVideoEnhanceScreen(taskId: String, multiTaskData: MultiTaskUIData?) {
    this.navigate(VideoEnhanceScreen.route) {
        this.arguments {
            this.put("task_id", taskId)
            // When multiTaskData is null, each multi_task argument is passed as null.
            this.put("multi_task_source_path", multiTaskData?.sourcePath)
            this.put("multi_task_download_path", multiTaskData?.downloadPath)
            // The media type travels as its name string, so the receiver must match it by name.
            this.map.put("multi_task_media_type", multiTaskData?.mediaType?.name)
        }
    }
}
