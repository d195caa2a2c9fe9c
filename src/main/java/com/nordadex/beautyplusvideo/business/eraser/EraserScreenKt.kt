/*
 * Starts EraserScreen through startScreen and puts the task id into its arguments under the key
 * task_id.
 */
package com.nordadex.beautyplusvideo.business.eraser

import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startEraserScreen(taskId: String) {
  startScreen(EraserScreen) {
    arguments {
      put("task_id", taskId)
    }
  }
}
