package com.nordadex.androidx.navigation.fragment.screen

import androidx.navigation.NavOptions
import androidx.navigation.navOptions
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

    fun arguments(block: ArgumentsBuilder.() -> Unit) {
        extraBuilder.block()
    }

    fun build(): NavOptions {
        return navOptions {
            launchSingleTop = false
        }
    }
}
