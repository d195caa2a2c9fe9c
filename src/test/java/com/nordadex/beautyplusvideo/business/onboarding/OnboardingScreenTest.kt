package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.datastore.preferences.core.edit
import androidx.startup.AppInitializer
import com.nordadex.androidx.data.preferences.setValue
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences2
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.business.home.HomeScreen
import com.nordadex.beautyplusvideo.business.web.WebScreen
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.textLayout
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stepUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The first run's onboarding (JOBS 1.8) from the started app: its pages, the paywall after them, its terms link, its close. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class OnboardingScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings by lazy { GlobalContext.get().get<SettingsRepository>() }

    @After
    fun tearDown() {
        runBlocking { settings.settingsPreferences.dataStore.edit { it.clear() } }
    }

    private fun shows(id: Int) = app.getString(id) in shownTexts()

    /** The page's caption [id] shows whole: its lines are no taller than the box that shows it. */
    private fun showsWhole(id: Int): Boolean {
        val caption = semanticsNodes().first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == app.getString(id) } }
        return caption.textLayout.multiParagraph.height <= caption.boundsInWindow.height + 1
    }

    /** Clicks the one clickable mark without a text: the pages' next button, or the paywall's close mark. */
    private fun clickMark() {
        fun SemanticsNode.texts(): List<Any> = config.getOrElse(SemanticsProperties.Text) { emptyList() } + children.flatMap { it.texts() }
        semanticsNodes().single { SemanticsActions.OnClick in it.config && it.texts().isEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun thePagesLeadToThePaywallWhoseCloseOpensHomeForGood() {
        AppInitializer.getInstance(app).initializeComponent(BvInitializer::class.java)
        runBlocking { settings.settingsPreferences.dataStore.setValue(SettingsPreferences2.shouldShowOnboarding, true) }
        val activity = launchFromLauncherIntent()
        idleFrames { activity.currentScreen is OnboardingScreen && shows(R.string.copy_onborading_remover_content) }
        assertTrue(showsWhole(R.string.copy_onborading_remover_content))
        clickMark()
        idleFrames { shows(R.string.copy_onborading_enhance_content) && !shows(R.string.copy_onborading_remover_content) }
        assertTrue(showsWhole(R.string.copy_onborading_enhance_content))
        clickMark()
        idleFrames { shows(R.string.copy_onborading_template_content) && !shows(R.string.copy_onborading_enhance_content) }
        assertTrue(showsWhole(R.string.copy_onborading_template_content))
        clickMark()
        // The paywall's loading indicator (no plans here) never lets the main looper idle.
        stepUntil { shows(R.string.copy_sub_page_membership_message) }
        // (clickText would idle the main looper, which the indicator never lets be idle)
        semanticsNodes().first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == app.getString(R.string.copy_tos) } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        stepUntil { activity.currentScreen is WebScreen }
        assertEquals("https://h5.agreements.example/agreement/app/#/agreement", activity.navController.currentBackStackEntry!!.arguments?.getString("url"))
        activity.navController.popBackStack()
        stepUntil { activity.currentScreen is OnboardingScreen && shows(R.string.copy_sub_page_membership_message) }

        clickMark()
        stepUntil { activity.currentScreen is HomeScreen }
        // The paywall's last asked-for frame runs: left pending, later tests of this sandbox would get no Compose frame.
        idleFrames()
        assertEquals(false, runBlocking { settings.settingsPreferences.dataStore.data.first()[SettingsPreferences2.shouldShowOnboarding] })
    }
}
