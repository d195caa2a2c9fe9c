/*
 * Mutable holder for per-navigation dialog settings: the caller fills the animation, background
 * and argument builders through public fields and arguments. build returns NavOptions that only
 * switch off single-top launching.
 */
package com.nordadex.androidx.navigation.fragment.dialog

import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import options.AnimBuilder
import options.ArgumentsBuilder

class DialogNavOptionsBuilder {

    @JvmField
    var animated: Boolean = true

    @JvmField
    var animBuilder = AnimBuilder()

    @JvmField
    var backgroundBuilder = DialogConfig()

    @JvmField
    var extraBuilder = ArgumentsBuilder()

    /** The dialog's argument values (as ScreenNavOptionsBuilder.arguments). */
    fun arguments(block: ArgumentsBuilder.() -> Unit) {
        // Runs the block against extraBuilder, the same instance on every call.
        extraBuilder.block()
    }

    fun build(): NavOptions {
        return navOptions {
            launchSingleTop = false
        }
    }
}
