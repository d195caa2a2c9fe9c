/*
 * Shows the debug settings screen. It reads the state holder's two flags and passes each toggle,
 * the back action and the reset action to DebugEnvScreenView.
 */
package com.nordadex.beautyplusvideo.business.devil.debugenv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class DebugEnvScreen : BasicScreen() {

    companion object : ScreenRoute<DebugEnvScreen>("debug_env")

    private val stateHolder: DebugEnvStateHolder by viewModel()

    /**
     * Both flows are collected as Compose state, so any change recomposes the view. The lambdas
     * are passed by position, so their order must match the parameters of DebugEnvScreenView.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val removeBgDebug = stateHolder.isRemoveBgDebug.collectAsState().value
        val subscribeDebug = stateHolder.isSubscribeDebug.collectAsState().value
        DebugEnvScreenView(
            isRemoveBgDebug = removeBgDebug,
            { stateHolder.setRemoveBgDebug(it) },
            isSubscribeDebug = subscribeDebug,
            { stateHolder.setSubscribeDebug(it) },
            { navController.navigateUp() },
            {
                stateHolder.resetLifetimeSubscription()
            }
        )
    }
}
