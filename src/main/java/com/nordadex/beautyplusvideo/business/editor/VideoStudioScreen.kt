package com.nordadex.beautyplusvideo.business.editor

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner
import com.nordadex.androidx.navigation.fragment.NavController

/**
 * Reading this without a provider throws; being static, a new value recomposes the whole provided
 * subtree.
 */
val LocalEditModelStoreOwner =
    staticCompositionLocalOf<ViewModelStoreOwner> { error("CompositionLocal LocalEditModelStoreOwner not present") }

fun NavController.startVideoStudioScreen(taskId: String) {
    startScreen(VideoStudioScreen) {
        arguments {
            put("task_id", taskId)
        }
    }
}
