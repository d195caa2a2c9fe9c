/*
 * Collects the options of one screen navigation. Of these, only the pop-up target set through
 * popUpTo reaches the NavOptions that build() returns.
 */
package com.nordadex.androidx.navigation.fragment.screen

import androidx.navigation.NavOptions
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import com.nordadex.androidx.navigation.fragment.NavRoute
import options.AnimBuilder
import options.ArgumentsBuilder

/**
 * Options of one screen navigation: animation, the argument values, and the NavOptions built from
 * them.
 */
class ScreenNavOptionsBuilder {

    @JvmField
    var animated: Boolean = true

    @JvmField
    var animBuilder = AnimBuilder()

    @JvmField
    var extraBuilder = ArgumentsBuilder()

    private var popUpToNode: NavRoute<*>? = null
    private var popUpToBuilder: PopUpToBuilder.() -> Unit = {}

    /**
     * A later popUpTo call replaces both the route and its block. build then passes route.route
     * together with that block to NavOptionsBuilder.popUpTo.
     */
    fun popUpTo(route: NavRoute<*>, builder: PopUpToBuilder.() -> Unit = {}) {
        popUpToNode = route
        popUpToBuilder = builder
    }

    fun arguments(block: ArgumentsBuilder.() -> Unit) {
        extraBuilder.block()
    }

    fun build(): NavOptions {
        return navOptions {
            // Single-top is always off, so navigating to the screen that is already on top adds
            // another copy of it.
            launchSingleTop = false
            popUpToNode?.let { popUpTo(it.route, popUpToBuilder) }
        }
    }
}
