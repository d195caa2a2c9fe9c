/*
 * Builds a ScreenNavigator destination for one screen class and hands the route's argument
 * definitions to NavNodeBuilder. It also sets up a transition animation set that starts from the
 * shared ScreenState defaults, and buildDestination attaches that set to the built destination.
 */
package com.nordadex.androidx.navigation.fragment.screen

import com.nordadex.androidx.navigation.fragment.NavNodeBuilder
import navargs.NavArgBuilder
import navigation.TransitionAttributes
import kotlin.reflect.KClass

/**
 * The argument list comes from running the route's configure on a fresh NavArgBuilder, inside the
 * route's scope, and then taking its arguments.
 */
class ScreenBuilder(
    navigator: ScreenNavigator,
    screen: ScreenRoute<*>,
    screenClass: KClass<out Screen>
) : NavNodeBuilder<Screen, ScreenNavigator.ScreenDestination>(
    navigator,
    screen,
    screenClass,
    NavArgBuilder().also { with(screen) { it.configure() } }.arguments
) {

    companion object {
        val defaults = ScreenState()
    }

    var enabled: Boolean = false

    // transition animations: global defaults, overridden by every value that is not -1
    val attributes = TransitionAttributes().also {
        val defaultsTransition = defaults.transition
        it.enterAnim = defaultsTransition.enterAnim
        it.exitAnim = defaultsTransition.exitAnim
        it.popEnterAnim = defaultsTransition.popEnterAnim
        it.popExitAnim = defaultsTransition.popExitAnim
        // A field of trans equal to -1 keeps the default copied above, and any other value
        // replaces it.
        val trans = TransitionAttributes()
        if (trans.enterAnim != -1) {
            it.enterAnim = trans.enterAnim
        }
        if (trans.exitAnim != -1) {
            it.exitAnim = trans.exitAnim
        }
        if (trans.popEnterAnim != -1) {
            it.popEnterAnim = trans.popEnterAnim
        }
        if (trans.popExitAnim != -1) {
            it.popExitAnim = trans.popExitAnim
        }
    }

    // Builds through NavNodeBuilder, then sets the destination's attributes to this builder's set.
    fun buildDestination(): ScreenNavigator.ScreenDestination {
        return build().apply {
            this.attributes = this@ScreenBuilder.attributes
        }
    }
}
