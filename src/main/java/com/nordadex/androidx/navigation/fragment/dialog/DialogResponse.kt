/*
 * Waits for a dialog's outcome on its target back stack entry. A SavedStateHandle is wrapped as a
 * DialogResultState, built at most once, and cached in result. isCancelled suspends the caller
 * until the controller's current-entry flow emits the target entry. onDismiss does the same wait
 * in a launched coroutine. Whichever path runs first builds the cached result, and the other path
 * reuses it.
 */
package com.nordadex.androidx.navigation.fragment.dialog

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.nordadex.androidx.navigation.fragment.NavResult
import com.nordadex.androidx.navigation.fragment.NavResultBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DialogResponse(
    navController: NavController,
    targetBackStackEntry: NavBackStackEntry
) : NavResultBuilder<NavResult>(navController, targetBackStackEntry) {

    /**
     * The result is built once and kept in result, so only the first call can suspend.
     */
    suspend fun isCancelled(): Boolean {
        if (result == null) {
            // Suspend until the navigation flow reports the target entry, then read its state.
            navController.currentBackStackEntryFlow.filter { it == targetBackStackEntry }.first()
            result = buildResult(targetBackStackEntry.savedStateHandle)
        }
        // The response counts as cancelled only when the result contains the "cancelled" key.
        return result!!.contains("cancelled")
    }

    /**
     * Every result built here is a DialogResultState backed by the entry's saved state.
     */
    override fun buildResult(savedStateHandle: SavedStateHandle): NavResult {
        return DialogResultState(savedStateHandle)
    }

    /**
     * Returns at once and runs block later, after the target entry becomes current, in the
     * coroutine launched in scope.
     */
    fun onDismiss(scope: CoroutineScope, block: (result: DialogResultState) -> Unit) {
        scope.launch {
            if (result == null) {
                navController.currentBackStackEntryFlow.filter { it == targetBackStackEntry }.first()
                result = buildResult(targetBackStackEntry.savedStateHandle)
            }
            // The cast holds for results built in this class, because buildResult returns a
            // DialogResultState.
            block(result!! as DialogResultState)
        }
    }
}
