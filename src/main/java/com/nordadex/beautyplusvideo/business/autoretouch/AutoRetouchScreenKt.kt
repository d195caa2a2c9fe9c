/*
 * Opens the auto-retouch screen from a NavController and passes the task id under the "task_id"
 * argument key.
 */
@file:JvmName("AutoRetouchScreenKt")

package com.nordadex.beautyplusvideo.business.autoretouch

import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startAutoRetouchScreen(taskId: String) {
    startScreen(AutoRetouchScreen) {
        arguments {
            put("task_id", taskId)
        }
    }
}
