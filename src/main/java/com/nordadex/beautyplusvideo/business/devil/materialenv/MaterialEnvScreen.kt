/*
 * Shows a screen for editing the duffle configuration and passes each user action to a state
 * holder resolved through Koin. The holder is created on first access, when the composable from
 * onCreateView first runs. That composable collects duffleConfig as state, so each new value
 * redraws the view, and each callback calls the matching holder method. The route key is
 * "material_env".
 */
@file:OptIn(KoinInternalApi::class)

package com.nordadex.beautyplusvideo.business.devil.materialenv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.konnect.logger.Logger
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

internal class MaterialEnvScreen : BasicScreen() {

    //region StateHolder
    // Resolved through Koin with this screen as the store owner and its default creation extras.
    private val stateHolder: MaterialEnvStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        // Using this screen as owner ties the holder's lifetime to this screen's ViewModelStore.
        val owner: ViewModelStoreOwner = this
        val extras: CreationExtras = defaultViewModelCreationExtras
        // Later resolutions against the same store return the existing holder rather than building
        // a new one.
        resolveViewModel(
            MaterialEnvStateHolder::class,
            owner.viewModelStore,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }
    //endregion

    override fun onCreateView(): @Composable () -> Unit {
        return {
            val duffleConfig by stateHolder.duffleConfig.collectAsState()
            // Runs on every recomposition, so it logs each config change.
            Logger.d("dev1") { "duffleConfig = $duffleConfig" }
            MaterialEnvScreenView(
                duffleConfig = duffleConfig,
                onEnvChange = { stateHolder.enableDebugEnv(it) },
                onPlatformChange = { stateHolder.changePlatform(it) },
                onPreEnvChange = { stateHolder.enablePreEnv(it) },
                onPreCodeChange = { stateHolder.changePreEnvCode(it) },
                onReset = { stateHolder.resetDefaultDuffleConfig() },
                onApply = { stateHolder.applyDuffleConfig() },
            ) {
                // The trailing lambda is the view's exit action and pops this screen off the back
                // stack.
                navController.navigateUp()
            }
        }
    }

    /**
     * Route key for [MaterialEnvScreen].
     */
    companion object : ScreenRoute<MaterialEnvScreen>("material_env")

}
