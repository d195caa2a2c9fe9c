package com.nordadex.androidx.navigation.fragment.dialog

import com.nordadex.androidx.navigation.fragment.NavNodeBuilder
import kotlin.reflect.KClass
import navconfig.NavAnimOptions
import navconfig.NavArgBuilder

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
         * Arguments come from the destination configuring a fresh builder before the superclass
         * constructor runs.
         */
        dialog.configure(it)
    }.args
) {
    // Shared defaults are copied first, and a value replaces its default only when flagged as
    // changed.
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

    // -1 means unset, so an enter of -1 keeps the default enter animation.
    val animOptions = NavAnimOptions().apply {
        with(defaults.animation) {
            this@apply.enter = this.enter
            this@apply.exit = this.exit
            this@apply.popEnter = this.popEnter
            this@apply.popExit = this.popExit
        }

        with(NavAnimOptions()) {
            if (this.enter != -1) {
                this@apply.enter = this.enter
            }
            if (this.exit != -1) {
                this@apply.exit = this.exit
            }
            if (this.popEnter != -1) {
                this@apply.popEnter = this.popEnter
            }
            if (this.popExit != -1) {
                this@apply.popExit = this.popExit
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so every builder shares one DialogState.
         */
        private val defaults = DialogState()
    }

    fun build(): DialogNavigator.DialogDestination {
        // The built destination carries the merged dialog and animation options.
        return createDestination().also {
            it.dialogConfig = popUpOptions
            it.animOptions = animOptions
        }
    }
}
