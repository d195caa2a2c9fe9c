/*
 * Adds a NavController extension that opens the magic replace screen for one task.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startMagicReplaceScreen(taskId: String){
    startScreen(MagicReplaceScreen.definition){
        arguments {
            // Code that reads the id must use this same "task_id" key.
            put("task_id",taskId)
        }
    }
}
