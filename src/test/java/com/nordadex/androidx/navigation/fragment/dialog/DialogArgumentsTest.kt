/*
 * Checks that a dialog route hands the arguments it is shown with to the dialog fragment. The test
 * registers its own graph, with FirstScreen as start and NamedDialog as a dialog node, and builds
 * an activity. It then shows the dialog from FirstScreen and reads the dialog's arguments through
 * the NavHostFragment's child manager. It reuses FirstScreen and TestArchActivity from the
 * navigation fragment package.
 */
package com.nordadex.androidx.navigation.fragment.dialog

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.splash.SplashMode
import com.nordadex.androidx.arch.core.splash.SplashModule
import com.nordadex.androidx.arch.fragment.navigation.NavigationModule
import com.nordadex.androidx.navigation.fragment.FirstScreen
import com.nordadex.androidx.navigation.fragment.TestArchActivity
import com.nordadex.androidx.navigation.fragment.screen.ScreenBuilder
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavigator
import com.nordadex.beautyplusvideo.BvTestRunner
import navargs.ArgType
import navargs.NavArgBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A dialog route that declares a single string argument, "name".
 */
class NamedDialog : Dialog() {
    companion object Route : DialogDestination<NamedDialog>("named") {
        override fun NavArgBuilder.configure() {
            argument("name", ArgType.StringType, true, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

@RunWith(BvTestRunner::class)
class DialogArgumentsTest {
    @Test
    fun aDialogGetsTheArgumentsItIsShownWith() {
        // The graph is registered inside the test, before the activity is built. The activity
        // reads it through App.modules, and the runner puts the app's modules back afterwards.
        App.modules = App.modules + mapOf(
            SplashModule::class.java to SplashModule(SplashMode.SPLASH_OFF),
            NavigationModule::class.java to NavigationModule {
                addNode(ScreenBuilder(provider.getNavigator<ScreenNavigator>("ScreenNavigator"), FirstScreen.Route, FirstScreen::class).buildDestination())
                addNode(DialogNavBuilder(provider.getNavigator<DialogNavigator>("DialogNavigator"), NamedDialog.Route, NamedDialog::class).buildDestination())
                startDestination = FirstScreen.Route
            }
        )
        val activity = Robolectric.buildActivity(TestArchActivity::class.java).setup().get()
        val first = top(activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment) as FirstScreen

        // The value includes a space and '&' and must arrive unchanged.
        first.navController.showDialog(NamedDialog.Route) { arguments { put("name", "a b&c") } }
        // While the dialog shows, it is the host's primary navigation fragment, so top() returns
        // it.
        val dialog = top(activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment) as NamedDialog
        assertEquals("a b&c", dialog.requireArguments().getString("name"))
    }

    /**
     * Idles the main looper first so that the navigation just started has committed its fragment;
     * the !! fails the test if nothing is primary.
     */
    private fun top(host: NavHostFragment): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }
}
