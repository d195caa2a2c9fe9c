/*
 * Builds a dialog navigation node and attaches dialog and animation options. Arguments come from
 * the destination's own configure block. The dialog and animation options start from the shared
 * DialogState defaults. Both option sets are resolved while the builder is constructed, so
 * buildDestination only copies them onto the built destination.
 */
package com.nordadex.androidx.navigation.fragment.dialog

import com.nordadex.androidx.navigation.fragment.NavNodeBuilder
import kotlin.reflect.KClass
import navargs.NavArgBuilder
import options.AnimBuilder

class DialogNavBuilder(
    navigator: DialogNavigator,
    dialog: DialogDestination<out Dialog>,
    dialogClass: KClass<out Dialog>
) : NavNodeBuilder<Dialog, DialogNavigator.DialogDestination>(
    navigator,
    dialog,
    dialogClass,
    NavArgBuilder().also {
        /**
         * The configure extension is called with the destination as receiver on a fresh
         * NavArgBuilder, and the arguments it collects are passed to the parent constructor.
         */
        with(dialog) { it.configure() }
    }.arguments
) {
    // Cancelable and dim amount start from the defaults and are overridden only where the second
    // DialogConfig marks them as changed.
    val popUpOptions = DialogConfig().apply {
        with(defaults.config) {
            this@apply.cancelable = this.cancelable
            this@apply.dimAmount = this.dimAmount
        }

        with(DialogConfig()) {
            if (this.cancelableChanged) {
                this@apply.cancelable = this.cancelable
            }

            if (this.dimAmountChanged) {
                this@apply.dimAmount = this.dimAmount
            }
        }
    }

    // Animations copy the four default ids first, then take any id from the second AnimBuilder
    // that is not -1, since -1 means unset.
    val animOptions = AnimBuilder().apply {
        with(defaults.animation) {
            this@apply.enterAnim = this.enterAnim
            this@apply.exitAnim = this.exitAnim
            this@apply.popEnterAnim = this.popEnterAnim
            this@apply.popExitAnim = this.popExitAnim
        }

        with(AnimBuilder()) {
            if (this.enterAnim != -1) {
                this@apply.enterAnim = this.enterAnim
            }
            if (this.exitAnim != -1) {
                this@apply.exitAnim = this.exitAnim
            }
            if (this.popEnterAnim != -1) {
                this@apply.popEnterAnim = this.popEnterAnim
            }
            if (this.popExitAnim != -1) {
                this@apply.popExitAnim = this.popExitAnim
            }
        }
    }

    companion object {
        /**
         * One DialogState is shared by every DialogNavBuilder and supplies the base values for
         * each node.
         */
        private val defaults = DialogState()
    }

    // Both option objects are finished before this is called, so the built destination gets the
    // resolved values.
    fun buildDestination(): DialogNavigator.DialogDestination {
        return build().also {
            it.backgroundBuilder = popUpOptions
            it.animBuilder = animOptions
        }
    }
}
