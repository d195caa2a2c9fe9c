/*
 * A Compose screen shows the selected language and the full list of choices, reading both from
 * LanguageStateHolder and sending each pick back to it. A pick first changes the locale in the
 * configuration and resources of the current context, then hands the language to the state holder
 * to store. The back button navigates up.
 */
package com.nordadex.beautyplusvideo.business.devil.language

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.basic.stateHolder

class LanguageScreen : BasicScreen() {

    private val stateHolder: LanguageStateHolder by stateHolder()

    override fun onCreateView(): @Composable () -> Unit = {
        val selectedLanguage by stateHolder.selectLanguage.collectAsState()
        val configuration = LocalConfiguration.current
        val resources = LocalContext.current.resources

        // Applies the locale to the current resources before persisting the choice
        val apply = { language: Language ->
            configuration.setLocale(language.locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
            stateHolder.setLanguage(language)
        }

        LanguageScreenView(
            language = selectedLanguage,
            languages = stateHolder.languages,
            onSelectLanguage = apply,
            onBackButtonClick = { navController.navigateUp() }
        )
    }

    /**
     * The companion object is this screen's route, keyed by the string "language".
     */
    companion object : ScreenRoute<LanguageScreen>("language")
}
