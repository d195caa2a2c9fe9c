package com.nordadex.beautyplusvideo

import com.nordadex.androidx.navigation.fragment.NavGraphBuilder
import com.nordadex.androidx.navigation.fragment.dialog.Dialog
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavBuilder
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavigator
import com.nordadex.androidx.navigation.fragment.screen.Screen
import com.nordadex.androidx.navigation.fragment.screen.ScreenBuilder
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavigator
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.business.bootstrap.BootstrapScreen
import kotlin.reflect.KClass

/**
 * The navigation graph: every screen and dialog route, with "bootstrap" as the start destination,
 * and the defaults of all screens (slide).
 */
internal object BvInitializerInitialize2 : (NavGraphBuilder) -> Unit {

    private fun NavGraphBuilder.screen(route: ScreenRoute<*>, screen: KClass<out Screen>) {
        val navigator = provider.getNavigator<ScreenNavigator>("ScreenNavigator")
        addNode(ScreenBuilder(navigator, route, screen).buildDestination())
    }

    private fun NavGraphBuilder.dialog(route: DialogDestination<*>, dialog: KClass<out Dialog>) {
        val navigator = provider.getNavigator<DialogNavigator>("DialogNavigator")
        addNode(DialogNavBuilder(navigator, route, dialog).buildDestination())
    }

    override fun invoke(graph: NavGraphBuilder) = with(graph) {
        ScreenBuilder.defaults.apply(AllScreensConfig)

        screen(BootstrapScreen, BootstrapScreen::class)
        startDestination = BootstrapScreen
    }
}
