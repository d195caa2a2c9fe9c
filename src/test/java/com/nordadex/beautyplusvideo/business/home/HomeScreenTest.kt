/*
 * Robolectric tests that drive the Home screen end to end: the terms and permission dialogs shown
 * at first start, the feature grid, the template list, deep links, Duffle pops and the review
 * dialog. Each test calls launchHome, which writes the bootstrap flags into the settings data
 * store and then starts the activity from a launcher intent. After that, waitFor steps the main
 * looper frame by frame until a condition holds, and the assertions read the Home state holder's
 * flows, the navigation routes and Robolectric shadows. The activity field, the data stores and
 * the SIM country are shared between tests, and tearDown resets the last two.
 */
package com.nordadex.beautyplusvideo.business.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import androidx.startup.AppInitializer
import com.nordadex.androidx.data.preferences.setValue
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.assertShowsWhole
import com.nordadex.beautyplusvideo.nodeHolding
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity
import com.nordadex.beautyplusvideo.data.database.entity.DuffleFileEntity
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import duffle.server.DuffleServer
import java.io.File
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences2
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.navHost
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.geometry.Offset
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.getOrNull
import com.nordadex.beautyplusvideo.business.web.WebScreen
import android.os.Process
import android.telephony.TelephonyManager
import com.nordadex.beautyplusvideo.utils.LocationUtils
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowProcess
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.layOutComposeRoots
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.windowViews
import com.nordadex.beautyplusvideo.textLayout
import com.nordadex.beautyplusvideo.business.settings.SettingsScreen
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.DufflePopRepository
import kotlinx.serialization.json.Json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertNull
import kotlinx.coroutines.runBlocking
import com.nordadex.beautyplusvideo.business.editor.VideoStudioScreen
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.utils.toStringId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Home from the start (after the onboarding flag): the bootstrap dialogs, the feature grid, templates, the review prompt. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class HomeScreenTest {
    /**
     * The Robolectric application; its getString turns the resource ids the tests use into the
     * exact strings searched for on screen.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by launchHome, so home, waitFor's timeout message and every activity read need
     * launchHome to have run first.
     */
    private lateinit var activity: FragmentActivity
    /**
     * A getter, so every read searches the nav host's fragments again and finds the current
     * HomeScreen; last throws NoSuchElementException if no HomeScreen is present, which launchHome
     * rules out by waiting for one.
     */
    private val home get() = activity.navHost.childFragmentManager.fragments.last { it is HomeScreen } as HomeScreen
    /**
     * Lazy so the Koin lookup waits until first use, which in launchHome comes only after the
     * initializer has run.
     */
    private val settings by lazy { GlobalContext.get().get<SettingsRepository>() }

    private fun launchHome(bootstrapDone: Boolean) {
        // Runs before the preference writes because those go through settings, which is resolved
        // from Koin's global context.
        AppInitializer.getInstance(app).initializeComponent(BvInitializer::class.java)
        runBlocking {
            // Onboarding is always turned off; the two bootstrap dialog flags are the inverse of
            // bootstrapDone, so false turns both the agreement and the permission-rationale
            // dialogs on, and true turns both off.
            settings.settingsPreferences.dataStore.setValue(SettingsPreferences2.shouldShowOnboarding, false)
            settings.settingsPreferences.dataStore.setValue(SettingsPreferences2.showAgreementDialogOnBootstrap, !bootstrapDone)
            settings.settingsPreferences.dataStore.setValue(SettingsPreferences2.showPermissionRationalesDialogOnBootstrap, !bootstrapDone)
        }
        // Waiting for a HomeScreen fragment here means any later read of home finds one instead of
        // throwing.
        activity = launchFromLauncherIntent()
        waitFor { activity.navHost.childFragmentManager.fragments.any { it is HomeScreen } }
    }


    /** Runs the main looper, frames included (new screens compose on a frame, and lay out as they draw), until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // At most 600 rounds of 16 ms each, about 9.6 s of looper time, with a real 10 ms sleep
        // per round so that off-main-thread work such as data store writes and network calls can
        // finish.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // The compose roots are laid out after each idle so that screens composed in that
            // frame have bounds and text before done() checks them.
            layOutComposeRoots()
            if (done()) return
            Thread.sleep(10)
        }
        // The message names the current route and the texts on screen, which is usually enough to
        // see which dialog the flow stopped on.
        throw AssertionError("timed out on ${activity.navController.currentDestination?.route}: ${shownTexts()}")
    }

    @After
    fun tearDown() {
        // Removes every settings key the test's flow stored, such as agreements or residence, so
        // the next test starts from an empty store and its own launchHome flags.
        runBlocking { settings.settingsPreferences.dataStore.edit { it.clear() } }
        // Resets the SIM country and drops the cached location answers, so a country set by one
        // test never decides the EU branch of the next.
        simCountry("")
        // The EU disagreement test expects the process to be recorded as killed; clearing the
        // record keeps wasKilled false for later tests.
        ShadowProcess.clearKilledProcesses()
    }

    /**
     * Membership in the shown texts, so the whole shown text must equal the resource string;
     * nodesWith is the one that matches a phrase inside a text.
     */
    private fun shows(id: Int) = app.getString(id) in shownTexts()

    /** The SIM's country, read afresh (LocationUtils keeps the SIM code and its EU answer). */
    private fun simCountry(iso: String) {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso(iso)
        // After the ISO is changed, these two steps discard what LocationUtils cached, so its next
        // EU check reads the new SIM country.
        LocationUtils.onExit()
        ReflectionHelpers.setField(LocationUtils, "mIsEuropeanUnion", null)
    }

    @Test
    fun outsideTheEuTheTermsAgreedThenThePermissionRationaleFinishTheBootstrapAndLetFeaturesOpen() {
        // Granted up front so that, once the bootstrap ends, the tapped feature opens directly and
        // no permission request gets in the way.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        simCountry("US")
        // With a US SIM the flow is the terms update dialog; Disagree leads to the information
        // notice; Next goes back to the terms; Agree leads to the storage rationale.
        launchHome(bootstrapDone = false)
        val holder = home.homeScreenStateHolder
        waitFor { shows(R.string.copy_terms_update_agree) }
        clickText(app.getString(R.string.copy_common_disagree))
        waitFor { shows(R.string.copy_info_collect) }
        clickText(app.getString(R.string.copy_next))
        waitFor { shows(R.string.copy_terms_update_agree) }
        clickText(app.getString(R.string.copy_common_agree))
        // Also waits for a non-empty feature list, because first() below would throw on an empty
        // one.
        waitFor { shows(R.string.copy_permission_rationales_read_external_storage_title) && holder.validHomeFeatureList.value.isNotEmpty() }
        // The rationale (the last opened window) says what it asks: none of its texts is a resource's name in words.
        val names = R.string::class.java.fields.map { it.name.removePrefix("copy_").replace('_', ' ') }.filter { ' ' in it }
        val rationale = shownTexts(windowViews().last())
        assertTrue(app.getString(R.string.copy_permission_rationales_title) in rationale)
        // Any rationale text equal, ignoring case, to one of those phrases would be a resource
        // name shown in place of its copy, so the list must be empty.
        assertEquals(emptyList<String>(), rationale.filter { t -> names.any { it.equals(t, ignoreCase = true) } })
        val feature = holder.validHomeFeatureList.value.first()
        // The state holder still reports the bootstrap as unfinished right after this tap, and
        // Home stays put; a later check relies on that.
        Gallery.tapHomeItem(home, feature) // dropped while the steps run
        assertFalse(holder.isBoostrapStepsFinished.value)
        clickText(app.getString(R.string.copy_ok))
        // OK closes the rationale, which ends the bootstrap; only then does a tap on the same
        // feature leave the home route.
        waitFor { holder.isBoostrapStepsFinished.value }
        assertFalse(shows(R.string.copy_permission_rationales_read_external_storage_title))
        assertTrue(activity.currentScreen is HomeScreen)
        Gallery.tapHomeItem(home, feature)
        waitFor { activity.navController.currentDestination?.route?.startsWith("home") == false }
    }

    /** The app started in the EU before the terms were agreed, and their first Disagree: the disagreement notice shows. */
    private fun disagreeToTheEuTerms(): HomeScreenStateHolder {
        // A DE SIM makes Home show the EU agreement with its residence options instead of the
        // plain terms update.
        simCountry("DE")
        launchHome(bootstrapDone = false)
        waitFor { shows(R.string.copy_home_terms_agreement_gdpr_living_in_eu) }
        clickText(app.getString(R.string.copy_common_disagree))
        waitFor { shows(R.string.copy_home_terms_disagreement_gdpr_title) }
        return home.homeScreenStateHolder
    }

    @Test
    fun inTheEuDisagreeingLeadsBackToTheTermsAndForOneLivingThereEndsTheApp() {
        val holder = disagreeToTheEuTerms()
        clickText(app.getString(R.string.copy_common_disagreement))
        waitFor { shows(R.string.copy_home_terms_agreement_gdpr_living_in_eu) }
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        clickText(app.getString(R.string.copy_home_terms_agreement_gdpr_living_in_eu))
        clickText(app.getString(R.string.copy_common_disagree))
        // Also waits for the stored residence to read true, because the kill that follows depends
        // on it.
        waitFor { shows(R.string.copy_home_terms_disagreement_gdpr_title) && holder.isLivingInEu.value == true }
        clickText(app.getString(R.string.copy_common_disagreement))
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    /** The shown nodes holding a text with [phrase], each with the window that shows it (the last opened first). */
    private fun nodesWith(phrase: String) = windowViews().reversed()
        .flatMap { v -> semanticsNodes(v).filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { phrase in it.text } }.map { v to it } }

    /** A finger's tap at [at] in [window]. */
    private fun touch(window: View, at: Offset) {
        // Down and up share one timestamp, so the gesture is a zero-length tap; the coordinates
        // are window pixels with meta state 0.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Each event is recycled right after dispatch, returning it to the MotionEvent pool.
            MotionEvent.obtain(t, t, it, at.x, at.y, 0).also { e -> window.dispatchTouchEvent(e); e.recycle() }
        }
    }

    /** Touches [phrase] where the shown text draws it (a link inside the text). */
    private fun touchPhrase(phrase: String) {
        // The first pair is the topmost window's node that holds the phrase, together with the
        // view its events must go to.
        val (window, node) = nodesWith(phrase).first()
        val layout = node.textLayout
        // Aims at the phrase's middle character: for a 14-character phrase starting at offset 40,
        // index 47 is used; that character's box centre plus the node's window position gives the
        // tap point.
        touch(window, node.positionInWindow + layout.getBoundingBox(layout.layoutInput.text.indexOf(phrase) + phrase.length / 2).center)
    }

    /** The terms text [textId] shown: its Terms of Service and Privacy Policy links each open the web screen at their page. */
    private fun followTheTermsLinks(textId: Int) {
        waitFor { shows(textId) }
        // Each link is paired with the tail its page URL must end with.
        for ((phrase, page) in listOf(R.string.copy_about_term_of_service to "/#/agreement", R.string.copy_about_privacy_policy to "/#/privacy")) {
            touchPhrase(app.getString(phrase))
            waitFor { activity.currentScreen is WebScreen }
            // Compares only the URL's last characters, for example 12 for "/#/agreement", so the
            // host part of the argument does not matter.
            assertEquals(page, activity.navController.currentBackStackEntry!!.arguments?.getString("url")?.takeLast(page.length))
            // Returns to the dialog and waits for its text again before the next link, so
            // touchPhrase finds the dialog's node and not the web screen's.
            activity.navController.popBackStack()
            waitFor { shows(textId) }
        }
    }

    @Test
    fun outsideTheEuTheTermsDialogsLinksOpenTheirPages() {
        simCountry("US")
        launchHome(bootstrapDone = false)
        followTheTermsLinks(R.string.copy_terms_update_agree)
        // Disagree on the terms update brings up the information notice, whose links are checked
        // next.
        clickText(app.getString(R.string.copy_common_disagree))
        followTheTermsLinks(R.string.copy_info_collect)
    }

    @Test
    fun inTheEuTheDisagreementNoticesLinksOpenTheirPages() {
        disagreeToTheEuTerms()
        // The EU disagreement notice's text holds the same two links as the terms dialogs.
        followTheTermsLinks(R.string.copy_terms_disagree)
    }

    @Test
    fun inTheEuAgreeingWithAResidenceTickedStoresItAndMovesOnToThePermissionRationale() {
        simCountry("DE")
        launchHome(bootstrapDone = false)
        val holder = home.homeScreenStateHolder
        waitFor { shows(R.string.copy_home_terms_agreement_gdpr_not_living_in_eu) }
        // Ticks the "not living in the EU" option before agreeing; the wait below checks that the
        // stored residence is false.
        clickText(app.getString(R.string.copy_home_terms_agreement_gdpr_not_living_in_eu))
        clickText(app.getString(R.string.copy_common_agree))
        waitFor { shows(R.string.copy_permission_rationales_read_external_storage_title) && holder.isLivingInEu.value == false }
    }

    @Test
    fun inTheEuAgreeingAfterTheDisagreementNoticeAcceptsTheTermsAndMovesOn() {
        val holder = disagreeToTheEuTerms()
        // Agree on the disagreement notice skips the return to the agreement dialog and goes
        // straight to the rationale.
        clickText(app.getString(R.string.copy_common_agree))
        // No residence was ticked: it is stored as not living in the EU.
        waitFor { shows(R.string.copy_permission_rationales_read_external_storage_title) && holder.isLivingInEu.value == false }
    }

    @Test
    fun aFeatureAsksForTheMediaPermissionsAndOpensOnlyOnceTheyAreGranted() {
        // Bootstrap dialogs are off and no media permission is granted, so a feature tap has to
        // ask for one.
        launchHome(bootstrapDone = true)
        val holder = home.homeScreenStateHolder
        waitFor { holder.validHomeFeatureList.value.isNotEmpty() && holder.isBoostrapStepsFinished.value }
        val feature = holder.validHomeFeatureList.value.first()
        val shadow = shadowOf(activity)
        fun askAndAnswer(answer: Int) {
            // The previous request is kept so that the wait below can spot a new request object by
            // identity, even if it asks for the same permissions.
            val asked = shadow.lastRequestedPermission
            Gallery.tapHomeItem(home, feature)
            waitFor { shadow.lastRequestedPermission.let { it != null && it !== asked } }
            val request = shadow.lastRequestedPermission
            assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions.toList())
            // Answers both requested permissions with the same result, which is what IntArray(2) {
            // answer } builds.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { answer })
        }
        askAndAnswer(PackageManager.PERMISSION_DENIED)
        // About 320 ms of looper time, long enough for a navigation to happen, so the route still
        // starting with home shows that the denial kept Home open.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertTrue(activity.navController.currentDestination?.route!!.startsWith("home"))
        askAndAnswer(PackageManager.PERMISSION_GRANTED)
        waitFor { activity.navController.currentDestination?.route?.startsWith("home") == false }
    }

    @Test
    fun everyFeatureShowsOnHomeBelowTheTitleWithItsWholeLabel() {
        launchHome(bootstrapDone = true)
        val holder = home.homeScreenStateHolder
        waitFor { holder.validHomeFeatureList.value.isNotEmpty() && holder.isBoostrapStepsFinished.value }
        // Each feature's item node, in the same order as the list, so the zip below pairs every
        // feature with its own item.
        val items = holder.validHomeFeatureList.value.map { Gallery.homeItem(home, it) }
        // the title bar is 44dp high, its settings button at its middle
        val setup = nodesWith(app.getString(R.string.ic_nav_setup)).first().second
        // Half of the 44 dp bar below the button's centre is the bar's bottom edge; at density 2
        // the first item must start at least 44 px below that centre.
        assertTrue(items.first().boundsInWindow.top >= setup.boundsInWindow.center.y + 22 * app.resources.displayMetrics.density)
        // each item's label: no line cut off, and inside its item
        for ((feature, item) in holder.validHomeFeatureList.value.zip(items)) {
            val name = app.getString(feature.key.toStringId())
            // The label node is found by the feature's localized name inside Home's view, and the
            // non-null assertion fails the test if it is missing.
            val label = nodeHolding(name, home.requireView())!!
            assertShowsWhole(label, item.boundsInWindow)
        }
    }

    @Test
    fun eachGridFeatureOpensItsWayIn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        launchHome(bootstrapDone = true)
        val holder = home.homeScreenStateHolder
        waitFor { holder.validHomeFeatureList.value.isNotEmpty() && holder.isBoostrapStepsFinished.value }
        // Feature id to the route it opens; a feature that goes through the album is matched by
        // the screen the album will open, so f_enhance_auto maps to enhance_selector.
        val expected = mapOf(
            "t_retouch" to "t_retouch", "f_body_tune" to "f_body_tune", "f_remover" to "f_remover",
            "f_enhance_auto" to "enhance_selector", "f_video_cutout" to "f_cutout", "f_remove_watermark" to "f_remove_watermark",
            "f_cutout" to "f_cutout", "f_facial_reshape" to "f_facial_reshape", "t_makeup" to "t_makeup"
        )
        val nav = activity.navController
        val opened = holder.validHomeFeatureList.value.map { feature ->
            waitFor { activity.currentScreen is HomeScreen }
            Gallery.tapHomeItem(home, feature)
            waitFor { nav.currentDestination?.route?.startsWith("home") == false }
            val entry = nav.currentBackStackEntry!!
            // Album destinations carry their final screen in the target_screen_route argument; any
            // other destination's own route is the way in.
            val way = if (entry.destination.route!!.startsWith("album")) entry.arguments?.getString("target_screen_route") else entry.destination.route
            nav.popBackStack()
            // Query parameters after '?' are cut off, so only the route name is compared.
            feature.featureid to way?.substringBefore('?')
        }.toMap()
        // Filtering keeps features missing from the current list from being required, while any
        // feature that was opened but has no expected entry still fails the comparison.
        assertEquals(expected.filterKeys { it in opened }, opened)
    }

    @Test
    fun theMoreTemplatesLinesEndOpensTheVideoStudio() {
        launchHome(bootstrapDone = true)
        // Waits for the bootstrap as well, since taps made before it finishes are dropped.
        waitFor { home.homeScreenStateHolder.isBoostrapStepsFinished.value && shows(R.string.copy_more_templates) }
        // a quick tap on the line's middle, in its highlighted end, where the frame laid it out: down and up before the
        // next frame (the line's tap detection starts again when Home recomposes)
        val (window, line) = nodesWith(app.getString(R.string.copy_more_templates)).first()
        touch(window, line.boundsInWindow.center)
        waitFor { activity.currentScreen is VideoStudioScreen }
    }

    @Test
    fun theTitlesButtonOpensTheSettingsAndTheLogoThePaywall() {
        launchHome(bootstrapDone = true)
        waitFor { home.homeScreenStateHolder.isBoostrapStepsFinished.value }
        // The settings button is found by the text of its nav icon string.
        clickText(app.getString(R.string.ic_nav_setup))
        waitFor { activity.currentScreen is SettingsScreen }
        activity.navController.popBackStack()
        waitFor { activity.currentScreen is HomeScreen }
        // The logo: the one clickable of Home that holds no text.
        semanticsNodes(home.requireView()).single { n -> SemanticsActions.OnClick in n.config &&
            generateSequence(listOf(n)) { it.flatMap(SemanticsNode::children).ifEmpty { null } }.flatten()
                .none { SemanticsProperties.Text in it.config || SemanticsProperties.ContentDescription in it.config }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // The action invoked above belongs to the single clickable whose subtree, walked one level
        // of children at a time until a level is empty, has no text and no content description;
        // single fails if there are none or several such nodes.
        waitFor { activity.navController.currentDestination?.route?.startsWith("Subscription") == true }
    }

    @Test
    fun aTemplateTappedIsDownloadedAndOpensTheEditor() {
        // The cache directory serves as the server root, and story1.json under template holds an
        // empty JSON object as the template's file.
        val root = File(app.cacheDir, "duffle").apply { File(this, "template").mkdirs(); File(this, "template/story1.json").writeText("{}") }
        // start returns the server itself, so the same object is stopped in the finally block.
        val server = DuffleServer(root).start()
        try {
            launchHome(bootstrapDone = true)
            val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Gives the active network the INTERNET capability, so a check for an internet-capable
            // network succeeds.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            val story = FormulaTagEntity.FormulaInfoEntity().apply {
                mId = "story1"
                // The file's URL points at the local server's /files/ path, which maps onto the
                // root directory created above.
                duffleFile = DuffleFileEntity("story1", "${server.baseUrl}/files/template/story1.json")
            }
            // Calls the template's click listener directly instead of tapping a template in the
            // list.
            home.homeScreenStateHolder.formulaDataKeeper.value.onFormulaClickListener(story)
            waitFor { activity.navController.currentDestination?.route?.startsWith("video_studio") == true }
            // The opened formula in WorkRepository must carry the tapped template's id.
            assertEquals("story1", GlobalContext.get().get<WorkRepository>().formulaDetail!!.id)
        } finally {
            // Stopped in finally so that a failed wait does not leave the server running.
            server.stop()
        }
    }

    @Test
    fun aTemplateTappedWithoutNetworkSaysSo() {
        launchHome(bootstrapDone = true)
        @Suppress("DEPRECATION")
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // A blank entity is enough, since the request is expected to fail on the connectivity
        // check.
        home.homeScreenStateHolder.formulaDataKeeper.value.onFormulaClickListener(FormulaTagEntity.FormulaInfoEntity())
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.copy_connect_failed) }
        // After the failure toast, the loading flag has to be back to false.
        assertFalse(home.homeScreenStateHolder.isLoading.value)
    }

    @Test
    fun anAdjustDeepLinkOpensItsScreenAndAnUnknownOneIsDropped() {
        launchHome(bootstrapDone = true)
        val adjust = GlobalContext.get().get<AdjustRepository>()
        waitFor { home.homeScreenStateHolder.isBoostrapStepsFinished.value }
        // An unknown host must be consumed without effect: the deep link flow goes back to null
        // and no activity is started.
        adjust.launchReceivedDeeplink(android.net.Uri.parse("bvapp://nowhere"))
        waitFor { adjust.getDeeplinkFlowRef().value == null }
        assertNull(shadowOf(activity).nextStartedActivity)
        adjust.launchReceivedDeeplink(android.net.Uri.parse("bvapp://subscription"))
        waitFor { activity.navController.currentDestination?.route?.startsWith("Subscription") == true }
    }

    /** A text-only Duffle pop for the users whose subscription state is [subStatus] (2 subscribers, 3 the others). */
    private fun pop(title: String, weight: Int, subStatus: Int) = Json.decodeFromString(DufflePopEntity.serializer(),
        """{"abcode":0,"created_at":0,"device_level":0,"ended_at":0,"feature_name":"","feedback_guidance":0,""" +
            """"free_feature_type":0,"free_num":0,"free_num_cycle":0,"number":1,"popup_type":1,"rid":"$title",""" +
            """"trigger":{"cycle":1,"frequency":1},"trigger_type":0,"updated_at":0,"sub_status":$subStatus,"user_status":1,""" +
            """"weight":$weight,"popup_config":{"cancel_button":{"status":0,"text":""},"close_angle_mark":1,""" +
            """"confirm_button":{"status":1,"text":"Open $title","deeplink":"bvapp://subscription"},"deeplink":"",""" +
            """"media":{"h":0,"type":"img","url":"","w":0},"popup_button_title":"","popup_message":"","popup_title":"",""" +
            """"text":"","text_two":"","title":"$title","url":""}}""")

    @Test
    fun theDufflePopAimedAtUnpaidUsersShowsAndItsButtonFollowsItsLink() {
        // Initialized here, before launchHome, because the pop repository is taken from Koin and
        // filled before Home starts; the second initializeComponent call in launchHome then finds
        // the component already initialized.
        AppInitializer.getInstance(app).initializeComponent(BvInitializer::class.java)
        val pops = GlobalContext.get().get<DufflePopRepository>()
        // Cached pops, as a start after an earlier download finds them.
        runBlocking(Dispatchers.IO) { pops.popDao.insertAll(listOf(pop("For subscribers", 10, 2), pop("For the others", 5, 3))); pops.onLoadInitialData() }
        // The subscribers' pop has the larger weight, 10 against 5, yet the test expects only the
        // other one on screen.
        try {
            launchHome(bootstrapDone = true)
            waitFor { "For the others" in shownTexts() }
            assertFalse("For subscribers" in shownTexts())
            // The confirm button's text comes from the pop's JSON, and its deep link leads to the
            // subscription screen.
            clickText("Open For the others")
            waitFor { activity.navController.currentDestination?.route?.startsWith("Subscription") == true }
        } finally {
            // Deletes the cached pops and reloads them, then waits for the repository's flow to be
            // empty, so neither pop outlasts this test.
            runBlocking(Dispatchers.IO) { pops.popDao.deleteAll(); pops.onLoadInitialData() }
            waitFor { runBlocking { pops.pops.first() }.isEmpty() }
        }
    }

    /**
     * A getter, so every use resolves the review preferences from Koin again.
     */
    private val reviews get() = GlobalContext.get().get<GoogleReviewPreferences>().dataStore

    @Test
    fun theReviewDialogsFiveStarsShowTheFourthAsksForFeedbackAndTheFifthForAReview() {
        launchHome(bootstrapDone = true)
        // a review an earlier test stored would pass for this one's
        runBlocking { reviews.edit { it.remove(GoogleReviewPreferenceKeys.lastShowGoogleReviewTime) } }
        val star = app.getString(R.string.ic_graphic_star)
        // Scores 4 and 5 in turn: star number n is index n - 1 once the stars are sorted by their
        // left edge.
        for (score in 4..5) {
            // Asking Home again with true is what brings up the review dialog, as the last test
            // checks.
            home.navController.startHomeScreen(true)
            waitFor { nodesWith(star).size == 5 }
            val stars = nodesWith(star).sortedBy { it.second.boundsInWindow.left }
            // Every star must have a non-zero size, or the tap at its centre would miss it.
            assertTrue(stars.all { it.second.boundsInWindow.width > 0 && it.second.boundsInWindow.height > 0 })
            touch(stars[score - 1].first, stars[score - 1].second.boundsInWindow.center)
            // The fourth star leads to the feedback page, which is popped so the next round starts
            // from Home.
            if (score == 4) {
                waitFor { shows(R.string.copy_need_feedback) }
                activity.navController.popBackStack()
            }
            // the fifth: no feedback page, the review flow ends the dialog
            waitFor { nodesWith(star).isEmpty() && !shows(R.string.copy_need_feedback) }
        }
        // the review flow: its time stored, and Play asked for an in-app review, which on a phone without the Play
        // Store fails and opens the app's store page instead
        waitFor { runBlocking { reviews.data.first()[GoogleReviewPreferenceKeys.lastShowGoogleReviewTime] } != null }
        // nextStartedActivity takes the fallback intent off the shadow's queue; its data must be
        // the store page for this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.nordadex.beautyplusvideo", shadowOf(activity).nextStartedActivity?.dataString)
    }

    @Test
    fun homeOpenedAfterASaveAsksForAReviewWhenTold() {
        // Home opened with true goes straight to the google_review_dialog destination.
        launchHome(bootstrapDone = true)
        home.navController.startHomeScreen(true)
        waitFor { activity.navController.currentDestination?.route == "google_review_dialog" }
    }
}
