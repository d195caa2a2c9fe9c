/*
 * Shows a developer menu that reads three state flows from a Koin-provided state holder and
 * renders them through DevilScreenView. User events go two ways: item clicks push another screen
 * or go back through navController, while the two switches call the state holder's setters. The
 * switches show whatever the flows emit, not the tapped value.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvScreen
import com.nordadex.beautyplusvideo.business.devil.language.LanguageScreen
import com.nordadex.beautyplusvideo.business.devil.localizationchecklist.LocalizationChecklistScreen
import com.nordadex.beautyplusvideo.business.devil.materialenv.MaterialEnvScreen
import com.nordadex.beautyplusvideo.business.devil.viewchecklist.ViewChecklistScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class DevilScreen : BasicScreen() {

    /**
     * The companion object doubles as this screen's route under the key "devil".
     */
    companion object DevilScreenRoute : ScreenRoute<DevilScreen>("devil")

    /**
     * The Koin delegate is lazy, so the holder is first resolved when the composable reads it.
     */
    private val stateHolder: DevilStateHolder by viewModel()

    /**
     * Each collectAsState recomposes the view whenever its flow emits. A null overseaGid is passed
     * on as an empty string.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val overseaGid by stateHolder.overseaGid.collectAsState()
        val isForceSubscribed by stateHolder.isForceSubscribed.collectAsState()
        val isForceIndia by stateHolder.isForceIndia.collectAsState()
        DevilScreenView(
            overseaGid.orEmpty(),
            isForceSubscribed = isForceSubscribed,
            isForceIndia = isForceIndia,
            onBackButtonClick = {
                navController.navigateUp()
            },
            onLocalizationChecklistItemClick = {
                navController.startScreen(LocalizationChecklistScreen.descriptor)
            },
            onViewChecklistItemClick = {
                navController.startScreen(ViewChecklistScreen)
            },
            onMaterialEnvItemClick = {
                navController.startScreen(MaterialEnvScreen)
            },
            onDebugEnvItemClick = {
                navController.startScreen(DebugEnvScreen)
            },
            onForceSubscribedStatusChanged = { value ->
                stateHolder.setForceSubscribed(value)
            },
            onLanguageClick = {
                navController.startScreen(LanguageScreen)
            },
            onForceIndiaChanged = { value ->
                stateHolder.setForceIndia(value)
            }
        )
    }

}
