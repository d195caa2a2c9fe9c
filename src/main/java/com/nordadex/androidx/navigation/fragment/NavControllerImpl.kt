/*
 * Adapts the androidx NavController to this package's NavController. Each navigate call applies
 * the caller's options lambda to a fresh builder. It then turns the route template and the
 * builder's argument map into a concrete route string with buildRoute. Finally it passes that
 * string, the built NavOptions and navigator-specific extras to androidx navigate. Dialog and
 * screen calls read the current back stack entry before navigating, so the returned response is
 * built from the caller's entry. Results travel through the previous entry's SavedStateHandle.
 */
package com.nordadex.androidx.navigation.fragment

import android.net.Uri
import com.nordadex.androidx.navigation.fragment.dialog.Dialog
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavOptionsBuilder
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavigator
import com.nordadex.androidx.navigation.fragment.dialog.DialogResponse
import com.nordadex.androidx.navigation.fragment.screen.Screen
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavOptionsBuilder
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavigator
import com.nordadex.androidx.navigation.fragment.screen.ScreenResponse
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute

internal class NavControllerImpl(val navController: androidx.navigation.NavController) : NavController {

    override fun showDialog(dialog: DialogDestination<out Dialog>, builder: DialogNavOptionsBuilder.() -> Unit): DialogResponse? {
        // With no current entry nothing is navigated and null is returned, because a
        // DialogResponse is built from that entry.
        val entry = navController.currentBackStackEntry ?: return null
        val optBuilder = DialogNavOptionsBuilder().apply(builder)
        // The DialogNavOptions extras carry the animated flag and the background and animation
        // builders next to the standard options.
        navController.navigate(buildRoute(dialog, optBuilder.extraBuilder.arguments),
                               optBuilder.build(),
                               DialogNavigator.DialogNavOptions(optBuilder.animated, optBuilder.backgroundBuilder, optBuilder.animBuilder))
        return DialogResponse(navController, entry)
    }

    override fun navigateScreen(screen: ScreenRoute<out Screen>, builder: ScreenNavOptionsBuilder.() -> Unit): ScreenResponse {
        // Unlike showDialog, a missing current entry is an error here, because the return type is
        // not nullable.
        val entry = navController.currentBackStackEntry ?: throw IllegalStateException("Current back stack entry must not be null.")
        val optBuilder = ScreenNavOptionsBuilder().apply(builder)
        // The route is checked against the graph before navigating: an unknown route or a
        // destination that is not a ScreenDestination throws IllegalArgumentException. Reading
        // screen.route on an unbuilt route already throws IllegalStateException.
        val currentNode = navController.graph.findNode(screen.route)
        if (currentNode == null) {
            throw IllegalArgumentException("No destination for " +
                                                   "${screen.route} was found in ${navController.graph}")
        } else {
            if (currentNode !is ScreenNavigator.ScreenDestination) {
                throw IllegalArgumentException("startScene() only support scene destination.")
            }
        }
        navController.navigate(buildRoute(screen, optBuilder.extraBuilder.arguments), optBuilder.build(), ScreenNavigator.ScreenNavOptions(optBuilder.animated, optBuilder.animBuilder))
        return ScreenResponse(navController, entry)
    }

    /**
     * Same checks and navigate call as navigateScreen, but it needs no current entry and returns
     * nothing.
     */
    override fun startScreen(screen: ScreenRoute<out Screen>, builder: ScreenNavOptionsBuilder.() -> Unit) {
        val optBuilder = ScreenNavOptionsBuilder().apply(builder)
        val currentNode = navController.graph.findNode(screen.route)
        if (currentNode == null) {
            throw IllegalArgumentException("No destination for " +
                                                   "${screen.route} was found in ${navController.graph}")
        } else {
            if (currentNode !is ScreenNavigator.ScreenDestination) {
                throw IllegalArgumentException("startScene() only support scene destination.")
            }
        }
        navController.navigate(buildRoute(screen, optBuilder.extraBuilder.arguments), optBuilder.build(), ScreenNavigator.ScreenNavOptions(optBuilder.animated, optBuilder.animBuilder))
    }

    override fun getPreviousNode(): NavRoute<out NavNode>? {
        // Fewer than two back stack entries yields null. Otherwise the entry at index 1 of the
        // list is wrapped in a PathNode carrying that destination's route, and checkNotNull throws
        // if the destination has no route.
        if (navController.currentBackStack.value.size < 2) {
            return null
        }
        val component = navController.currentBackStack.value[1]
        val route = component.destination.route
        return PathNode(checkNotNull(route))
    }

    /**
     * Fills a route template with concrete values. When the template equals the path there are no
     * arguments, and the route is returned unchanged. Otherwise the query names are parsed from
     * the template, and each name is rebuilt as name=value from argumentMap. Example: path
     * "profile", template "profile?id={id}&tab={tab}" and map {id=7} give "profile?id=7&", because
     * a name without a value still leaves its separator.
     */
    fun buildRoute(route: NavRoute<*>, argumentMap: Map<String, String>): String {
        val path = route.path
        val fullRoute = route.route
        // fast-path for not path args.
        if (path == fullRoute) {
            return fullRoute
        }
        val uri = Uri.parse(route.route.removePrefix(path + "/"))
        val routeWithArguments = StringBuilder(path)
        uri.queryParameterNames.forEachIndexed { i, name ->
            val separator = if (i == 0) "?" else "&"
            routeWithArguments.append(separator)
            val value = argumentMap[name]
            if (value != null) {
                routeWithArguments.append(name)
                routeWithArguments.append("=")
                routeWithArguments.append(value)
            }
        }
        return routeWithArguments.toString()
    }

    override fun navigateUp() {
        navController.navigateUp()
    }

    /**
     * Stores the value in the SavedStateHandle of the entry below the current one; with no
     * previous entry the call does nothing.
     */
    override fun setResult(key: String, data: Any?) {
        navController.previousBackStackEntry?.savedStateHandle?.set(key, data)
    }

    /**
     * Route object built from an existing route string, so its route works without NavNodeBuilder
     * having run, and equality follows that string.
     */
    private class PathNode(path: String) : NavRoute<NavNode>(path) {
        init {
            routeValue = path
        }
    }
}
