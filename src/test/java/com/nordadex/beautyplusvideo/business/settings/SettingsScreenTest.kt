/*
 * Opens the settings screen in the launched app before each test and checks where its rows and
 * buttons lead. Rows that open screens go through opened(), which reads the route and url argument
 * from the back stack and then pops back, so the next row starts from settings again. Rows that
 * leave the app are checked through the intent the activity started. Package manager entries are
 * added first so a share target or mail app exists. Compose semantics nodes are read directly for
 * the icon-only social buttons and for a touch on a row built without its arrow.
 */
package com.nordadex.beautyplusvideo.business.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.settings.composable.SettingItemWithSubtitle
import com.nordadex.beautyplusvideo.business.settings.about.AboutScreen
import com.nordadex.beautyplusvideo.business.web.WebScreen
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.windowViews
import androidx.fragment.app.FragmentActivity
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.assertShowsWhole
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.clickableHolding
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.layOutComposeRoots
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.nodeHolding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The settings list opened from the started app, and where each row leads (the Pro banner: SubscriptionScreenTest). */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class SettingsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    /**
     * This is a getter because activity is only assigned in openSettings, which runs before each
     * test.
     */
    private val nav get() = activity.navController

    @Before
    fun openSettings() {
        activity = launchFromLauncherIntent()
        // The cast on the next line is valid only once a NavNode is current, so navigation waits
        // for it.
        idleUntil { activity.currentScreen is NavNode }
        (activity.currentScreen as NavNode).navController.navigateScreen(SettingsScreen)
        idleUntil { activity.currentScreen is SettingsScreen }
    }

    /**
     * Finds the row by its shown string inside the current screen's view only.
     */
    private fun clickRow(id: Int) = clickText(app.getString(id), activity.currentScreen!!.requireView())

    /** Clicks a row that opens another screen, returns that screen's route and url, and comes back. */
    private fun opened(id: Int): Pair<String?, String?> {
        clickRow(id)
        // Waiting until settings is no longer current makes sure the back stack entry read next
        // belongs to the opened screen.
        idleUntil { activity.currentScreen !is SettingsScreen }
        val entry = nav.currentBackStackEntry!!
        // Pops and waits until settings is current again, so later calls can find the rows.
        nav.popBackStack()
        idleUntil { activity.currentScreen is SettingsScreen }
        // Both values come from the entry saved before the pop; a row that passes no url gives
        // null, as the about row does.
        return entry.destination.route to entry.arguments?.getString("url")
    }

    @Test
    fun eachRowLeadsToItsPlace() {
        assertEquals("about" to null, opened(R.string.copy_about))
        // Browse routes carry their arguments after '?', so only the part before it is compared.
        assertEquals("browse" to SettingsScreen.FONT_LICENSE_URL, opened(R.string.copy_font_license).let { it.first?.substringBefore('?') to it.second })
        assertEquals("browse" to SettingsScreen.MATERIAL_COPYRIGHT_URL, opened(R.string.copy_setting_material).let { it.first?.substringBefore('?') to it.second })

        clickRow(R.string.copy_like_us_googleplay)
        // The store link opens with ACTION_VIEW directly, unlike feedback below, which goes
        // through a chooser.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.nordadex.beautyplusvideo", store.dataString)

        // A made-up mail activity with a SENDTO filter for the mailto scheme in the default
        // category, so feedback has an app that can take it.
        val mailApp = ComponentName("org.example.mail", "org.example.mail.Compose")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(mailApp)
            addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("mailto")
            })
        }
        clickRow(R.string.copy_feedback)
        var mail: Intent? = null
        // The feedback intent may start after the click returns, so the test polls the
        // started-activity queue and keeps the first intent it finds.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { mail = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, mail!!.action)
    }

    @Test
    fun aboutOpensThePrivacyPolicy() {
        clickRow(R.string.copy_about)
        idleUntil { activity.currentScreen is AboutScreen }
        clickText(app.getString(R.string.copy_pp), activity.currentScreen!!.requireView())
        idleUntil { activity.currentScreen is WebScreen }
        assertEquals("https://h5.example/agreement/video/#/privacy", nav.currentBackStackEntry!!.arguments?.getString("url"))
    }

    @Test
    fun recommendSharesTheAppLinkToTheChosenApp() {
        // The package is installed so that the share sent at the end of the test has a target.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        clickRow(R.string.copy_recommend_to_friend)
        idleUntil { app.getString(R.string.copy_instagram) in shownTexts() }
        // the sheet's bottom button says what it does, whole inside it, and a finger's tap on it closes the sheet
        layOutComposeRoots()
        val label = checkNotNull(nodeHolding("Cancel")) { "the sheet shows ${shownTexts()}" }
        assertShowsWhole(label, clickableHolding("Cancel")!!.boundsInWindow)
        // Uses a touch on the label's position rather than a semantics click, so the button's
        // actual hit area is what gets tested.
        Gallery.Slider.tap(activity, "Cancel")
        idleUntil { app.getString(R.string.copy_instagram) !in shownTexts() }
        // Reopens the sheet because the cancel tap closed it.
        clickRow(R.string.copy_recommend_to_friend)
        idleUntil { app.getString(R.string.copy_instagram) in shownTexts() }
        clickText(app.getString(R.string.copy_instagram))
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.instagram.android", sent.`package`)
        // Only the end of the text is checked: the app link comes last, after whatever message
        // precedes it.
        assertEquals(true, sent.getStringExtra(Intent.EXTRA_TEXT)?.endsWith("https://share-link.example/app"))
    }

    @Test
    fun theSocialButtonsOpenTheAccountInItsAppElseInTheWebScreen() {
        // A node has text if it, or any node beneath it, carries the Text property; the social
        // buttons are the clickable nodes with none.
        fun SemanticsNode.hasText(): Boolean = SemanticsProperties.Text in config || children.any { it.hasText() }
        // The destructuring takes the first two text-free clickable nodes, in semantics order, as
        // the two social buttons.
        val (facebook, instagram) = semanticsNodes(activity.currentScreen!!.requireView())
            .filter { SemanticsActions.OnClick in it.config && !it.hasText() }.map { it.config[SemanticsActions.OnClick].action!! }
        facebook()
        assertEquals("com.facebook.katana", shadowOf(activity).nextStartedActivity.`package`)
        // With activity checking on, starting an intent that no activity resolves throws, and the
        // test expects the web screen to open instead.
        shadowOf(app).checkActivities(true) // no app takes the Instagram link
        try {
            instagram()
            idleUntil { activity.currentScreen is WebScreen }
            assertEquals("https://www.instagram.com/example_app/", nav.currentBackStackEntry!!.arguments?.getString("url"))
        } finally {
            // Switched off in finally so the check stays off for what runs next, even if an
            // assertion above fails.
            shadowOf(app).checkActivities(false)
        }
    }

    @Test
    fun aRowWithoutItsArrowTakesAFingersTap() {
        var taps = 0
        // Hosts the row on its own, outside the settings screen, counting each click.
        ComposeHost { AppTheme { SettingItemWithSubtitle(title = "Row without arrow", haveArrow = false, onClick = { taps++ }) } }
        layOutComposeRoots()
        // More than one window may exist, so the tap goes to the last window that holds the label.
        val window = windowViews().last { nodeHolding("Row without arrow", it) != null }
        Gallery.Slider.tap(nodeHolding("Row without arrow", window)!!, window)
        // Exactly one count shows the touch reached the row's handler once.
        assertEquals(1, taps)
    }
}
