package com.nordadex.androidx.navigation.fragment.screen

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.nordadex.androidx.navigation.fragment.NavResultBuilder
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ScreenResponse(
    navController: NavController,
    targetBackStackEntry: NavBackStackEntry
) : NavResultBuilder<ScreenViewModel>(
    navController,
    targetBackStackEntry
) {

    override fun buildResult(savedStateHandle: SavedStateHandle): ScreenViewModel {
        return ScreenViewModel(savedStateHandle)
    }

    /**
     * Runs block after the matching navigation event has arrived. The result is cached in
     * result, so later calls run block at once without waiting again.
     */
    fun onPopBack(scope: CoroutineScope, block: ScreenViewModel.() -> Unit) {
        scope.launch {
            if (result == null) {
                // wait until the navigation event for this response arrives
                navController.currentBackStackEntryFlow
                    .filter { it == targetBackStackEntry }
                    .first()
                // Built from the target entry's SavedStateHandle, so block reads the values stored
                // on that back stack entry.
                result = buildResult(targetBackStackEntry.savedStateHandle)
            }
            block(result!!)
        }
    }
}
