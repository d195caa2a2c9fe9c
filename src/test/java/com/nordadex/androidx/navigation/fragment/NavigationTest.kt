/*
 * Tests that navigation routes deliver arguments and results, on a Robolectric-built activity
 * whose graph setUp registers through App.modules. Each test builds a TestArchActivity, reads the
 * shown fragment with top(), navigates from FirstScreen and checks the fragment and back stack
 * that follow. top() idles the main looper before reading the primary navigation fragment of the
 * NavHostFragment's child manager, because navigation runs its fragment work through that looper.
 * Results travel back through callbacks registered on the response of navigateScreen or
 * showDialog, before the target screen sets results and leaves.
 */
package com.nordadex.androidx.navigation.fragment

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.splash.SplashMode
import com.nordadex.androidx.arch.core.splash.SplashModule
import com.nordadex.androidx.arch.fragment.ArchActivity
import com.nordadex.androidx.arch.fragment.navigation.NavigationModule
import com.nordadex.androidx.navigation.fragment.dialog.Dialog
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavBuilder
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavigator
import com.nordadex.androidx.navigation.fragment.screen.Screen
import com.nordadex.androidx.navigation.fragment.screen.ScreenBuilder
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavigator
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.BvTestRunner
import navargs.ArgType
import navargs.NavArgBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The activity the tests build; it adds nothing to ArchActivity.
 */
class TestArchActivity : ArchActivity()

/**
 * Screens here return a bare FrameLayout, so no layout resource is needed to create their views.
 */
abstract class ViewScreen : Screen() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

class FirstScreen : ViewScreen() {
    companion object Route : ScreenRoute<FirstScreen>("first")
}

class SecondScreen : ViewScreen() {
    companion object Route : ScreenRoute<SecondScreen>("second") {
        /**
         * Declares the "name" argument that the first two tests fill in through navigateScreen's
         * arguments block.
         */
        override fun NavArgBuilder.configure() {
            argument("name", ArgType.StringType, false, null)
        }
    }
}

/**
 * A dialog destination with no arguments, used to check results passed on dismiss.
 */
class ConfirmDialog : Dialog() {
    companion object Route : DialogDestination<ConfirmDialog>("confirm")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

@RunWith(BvTestRunner::class)
class NavigationTest {
    /**
     * Runs before each test so every activity the test builds finds this graph.
     */
    @Before
    fun setUp() {
        // Map addition keeps App.modules' other entries and replaces any existing SplashModule and
        // NavigationModule entries with these. BvTestRunner puts the app's modules back after the
        // test.
        App.modules = App.modules + mapOf(
            SplashModule::class.java to SplashModule(SplashMode.SPLASH_OFF),
            NavigationModule::class.java to NavigationModule {
                // The navigators are looked up by name before any node is built, since each
                // builder needs its navigator.
                val screens = provider.getNavigator<ScreenNavigator>("ScreenNavigator")
                val dialogs = provider.getNavigator<DialogNavigator>("DialogNavigator")
                addNode(ScreenBuilder(screens, FirstScreen.Route, FirstScreen::class).buildDestination())
                addNode(ScreenBuilder(screens, SecondScreen.Route, SecondScreen::class).buildDestination())
                addNode(DialogNavBuilder(dialogs, ConfirmDialog.Route, ConfirmDialog::class).buildDestination())
                // The start route decides which fragment top() returns right after setup, which
                // each test casts to FirstScreen.
                startDestination = FirstScreen.Route
            }
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles first so that pending navigation work has run. The !! fails the test if the host shows
     * nothing.
     */
    private fun top(activity: ArchActivity): Fragment {
        idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun navigatesWithArgumentsAndReturnsAResult() {
        val activity = Robolectric.buildActivity(TestArchActivity::class.java).setup().get()
        val first = top(activity) as FirstScreen

        // The value holds a space and an '&', and must reach SecondScreen's arguments unchanged.
        val response = first.navController.navigateScreen(SecondScreen.Route) { arguments { put("name", "a b&c") } }
        val second = top(activity) as SecondScreen
        assertEquals("a b&c", second.requireArguments().getString("name"))

        var saved: Boolean? = null
        // The callback is registered before the result is set and the screen is popped, so it is
        // waiting when FirstScreen comes back.
        response.onPopBack(first.lifecycleScope) { saved = getBoolean("saved") }
        // The result must be set before navigateUp; once SecondScreen is popped, its navController
        // no longer has that back stack entry.
        second.navController.setResult("saved", true)
        second.navController.navigateUp()
        assertTrue(top(activity) is FirstScreen)
        // saved stays null unless the callback ran, so this fails if no result reached
        // FirstScreen.
        assertEquals(true, saved)
    }

    @Test
    fun popUpToInclusiveDropsTheRouteFromTheBackStack() {
        val activity = Robolectric.buildActivity(TestArchActivity::class.java).setup().get()
        val first = top(activity) as FirstScreen

        first.navController.navigateScreen(SecondScreen.Route) {
            arguments { put("name", "x") }
            // With inclusive set, FirstScreen itself is popped as well, leaving SecondScreen as
            // the only screen route on the stack.
            popUpTo(FirstScreen.Route) { inclusive = true }
        }
        assertTrue(top(activity) is SecondScreen)
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // The activity's NavHostFragment is read directly, because the check is on the whole back
        // stack rather than the shown fragment.
        assertTrue(host.navController.currentBackStack.value.none { it.destination.route == "first" })
    }

    @Test
    fun dialogRouteShowsAndDismissesWithResult() {
        val activity = Robolectric.buildActivity(TestArchActivity::class.java).setup().get()
        val first = top(activity) as FirstScreen

        // showDialog's response is nullable; !! fails the test at this point if no response came
        // back.
        val response = first.navController.showDialog(ConfirmDialog.Route)!!
        val dialog = top(activity) as ConfirmDialog

        var cancelled: Boolean? = null
        var ok: Boolean? = null
        // Both values start null, so each assertion below also checks that the callback ran.
        response.onDismiss(first.lifecycleScope) { cancelled = it.getBoolean("cancelled"); ok = it.getBoolean("ok") }
        // Dismissing with "ok" true should both close the dialog and deliver a bundle whose
        // "cancelled" entry is true alongside "ok".
        dialog.dismissWithResults("ok" to true)
        assertTrue(top(activity) is FirstScreen)
        assertEquals(true, cancelled)
        assertEquals(true, ok)
    }
}
