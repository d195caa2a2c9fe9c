/*
 * Opens RemoveBgScreen through the NavController, handing it a task id and a target screen.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute

fun NavController.startRemoveBgScreen(taskId: String, targetScreen: ScreenRoute<*>) {
    startScreen(RemoveBgScreen) {
        arguments {
            // Stores only the route string, not the ScreenRoute itself.
            put("target_screen_route", targetScreen.route)
            put("task_id", taskId)
        }
    }
}
