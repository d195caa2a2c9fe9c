/*
 * Navigates to dialog destinations. Each pushed entry is either restored from a saved
 * FragmentManager back stack or committed as a new transaction. That transaction may add a
 * DialogBackground, caps the current primary fragment at STARTED, adds the dialog to containerId
 * and makes it primary, recorded under the entry id. Popping either saves those back stacks by id
 * into savedIds or pops inclusively to the entry. savedIds persists through onSaveState and
 * onRestoreState, and new fragments require DialogNavOptions as extras.
 */
package com.nordadex.androidx.navigation.fragment.dialog

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.nordadex.androidx.navigation.fragment.NavNodeDestination
import com.nordadex.androidx.navigation.fragment.NodeNavigator
import com.nordadex.beautyplusvideo.R
import com.nordadex.konnect.logger.Logger
import options.AnimBuilder

/**
 * Navigator that adds dialog fragments on top of the current primary navigation fragment.
 */
@Navigator.Name("DialogNavigator")
class DialogNavigator(val context: Context, val fragmentManager: FragmentManager, val containerId: Int) : NodeNavigator<DialogNavigator.DialogDestination>() {
    /**
     * Ids of entries whose back stacks popBackStack saved; navigate uses each id once to restore.
     */
    val savedIds = mutableSetOf<String>()

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        // Once state is saved the call is dropped, and the navigation state is left unchanged as
        // well.
        if (fragmentManager.isStateSaved) {
            Logger.info("DialogNavigator") { "Ignoring navigate() call: FragmentManager has already saved its state" }
            return
        }
        for (entry in entries) {
            // True when the navigator's back stack is empty, in which case no restore is
            // attempted.
            val popped = state.backStack.value.isEmpty()
            // remove both tests and consumes the id, so each saved stack is restored at most once.
            if (navOptions != null && !popped && navOptions.shouldRestoreState() && savedIds.remove(entry.id)) {
                // restore the back stack that was saved for this entry instead of creating a new fragment
                fragmentManager.restoreBackStack(entry.id)
            } else {
                val destination = entry.destination as DialogDestination
                // A name starting with '.' is relative to the app package: ".ui.Foo" in package
                // "a.b" becomes "a.b.ui.Foo".
                val fullClassName = destination.nodeClassName.let { className ->
                    if (className[0] == '.') {
                        context.packageName + className
                    } else {
                        className
                    }
                }

                val frag = fragmentManager.fragmentFactory.instantiate(
                    context.classLoader,
                    fullClassName
                )

                // Throws IllegalArgumentException for any other extras, null included.
                require(navigatorExtras is DialogNavOptions)
                val extras = Bundle().apply {
                    putAll(entry.arguments)
                    // Taken from navigatorExtras.cancelable, not from the background configuration
                    // resolved below.
                    putBoolean("cancelable", navigatorExtras.cancelable)
                }

                frag.arguments = extras

                // handle animations
                val destinationAnimBuilder = destination.animBuilder
                // -1 means unset: per-call values win, then the destination's, and a value still
                // -1 becomes 0, no animation. For example, extras enter -1 with destination enter
                // R.anim.x gives R.anim.x; both -1 gives 0.
                var enterAnim = navigatorExtras.animBuilder.enterAnim
                var exitAnim = navigatorExtras.animBuilder.exitAnim
                var popEnterAnim = navigatorExtras.animBuilder.popEnterAnim
                var popExitAnim = navigatorExtras.animBuilder.popExitAnim

                if (enterAnim == -1) {
                    enterAnim = destinationAnimBuilder.enterAnim
                }
                if (exitAnim == -1) {
                    exitAnim = destinationAnimBuilder.exitAnim
                }
                if (popEnterAnim == -1) {
                    popEnterAnim = destinationAnimBuilder.popEnterAnim
                }
                if (popExitAnim == -1) {
                    popExitAnim = destinationAnimBuilder.popExitAnim
                }

                enterAnim = if (enterAnim != -1) enterAnim else 0
                exitAnim = if (exitAnim != -1) exitAnim else 0
                popEnterAnim = if (popEnterAnim != -1) popEnterAnim else 0
                popExitAnim = if (popExitAnim != -1) popExitAnim else 0

                val transaction = fragmentManager.beginTransaction()

                val destinationBackgroundBuilder = destination.backgroundBuilder

                // A per-call value overrides the destination only when its changed flag is set, so
                // an explicit false can override a destination's true.
                val cancelable = navigatorExtras.backgroundBuilder.let {
                    if (it.cancelableChanged) it.cancelable else destinationBackgroundBuilder.cancelable
                }

                val dimAmount = navigatorExtras.backgroundBuilder.let {
                    if (it.dimAmountChanged) it.dimAmount else destinationBackgroundBuilder.dimAmount
                }

                // The background is added only for cancelable dialogs, with fade animations set
                // just before it is added.
                if (cancelable) {
                    // show background
                    val bg = DialogBackground()
                    bg.arguments = bundleOf("backgroundDimAmount" to dimAmount)
                    transaction.setCustomAnimations(
                        R.anim.dialog_fade_in,
                        R.anim.dialog_fade_out,
                        R.anim.dialog_fade_in,
                        R.anim.dialog_fade_out
                    )

                    transaction.add(containerId, bg)
                }

                // Throws IllegalStateException when no primary navigation fragment exists to place
                // the dialog over.
                val primaryNavigationFragment = checkNotNull(fragmentManager.primaryNavigationFragment) {
                    "Previous primary navigation fragment must not be null."
                }
                // keep the previous fragment started while the dialog is shown above it
                transaction.setMaxLifecycle(primaryNavigationFragment, Lifecycle.State.STARTED)

                // Set after the background add, so these animations replace the fades for the
                // dialog fragment only.
                transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)

                transaction.add(containerId, frag)

                // The dialog becomes the fragment that the next navigate caps at STARTED, so
                // stacked dialogs each keep the one below started.
                transaction.setPrimaryNavigationFragment(frag)

                // Naming the entry by entry.id lets popBackStack and saveBackStack find this
                // transaction again.
                transaction.addToBackStack(entry.id)

                transaction.setReorderingAllowed(true)

                // commit is asynchronous, so the state push below happens before the fragments are
                // actually added.
                transaction.commit()
            }
            // Pushed for restored and new entries alike.
            state.push(entry)
        }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, saveState: Boolean) {
        if (fragmentManager.isStateSaved) {
            Logger.info("DialogNavigator") { "Ignoring popBackStack() call: FragmentManager has already saved its state" }
            return
        }
        // Walks from the top down to popUpTo, saving each back stack: for stack [A, B, C] popping
        // to B, C is saved, then B.
        if (saveState) {
            val initialEntry = state.backStack.value.first()
            val backStack = state.backStack.value.subList(
                state.backStack.value.indexOf(popUpTo),
                state.backStack.value.size
            ).reversed()
            for (entry in backStack) {
                // The bottom entry is skipped and only logged, so its id never enters savedIds.
                if (entry == initialEntry) {
                    Logger.info("DialogNavigator") { "FragmentManager cannot save the state of the initial destination $entry" }
                    continue
                }
                fragmentManager.saveBackStack(entry.id)
                savedIds += entry.id
            }
        } else {
            // Pops every transaction down to and including the one named popUpTo.id, undoing its
            // background add, dialog add and lifecycle cap.
            fragmentManager.popBackStack(
                popUpTo.id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        // Navigation state is popped in both branches.
        state.pop(popUpTo, saveState)
    }

    override fun createDestination(): DialogDestination {
        return DialogDestination(this)
    }

    /**
     * Replaces savedIds only when the bundle holds the list; otherwise the current ids stay.
     */
    override fun onRestoreState(savedState: Bundle) {
        savedState.getStringArrayList(KEY_SAVED_IDS)?.let { savedIds ->
            this.savedIds.clear()
            this.savedIds += savedIds
        }
    }

    override fun onSaveState(): Bundle? {
        // Returns null when nothing was saved, so no bundle is stored.
        if (savedIds.isEmpty()) {
            return null
        }
        return bundleOf(
            KEY_SAVED_IDS to ArrayList(savedIds)
        )
    }

    /**
     * animBuilder and backgroundBuilder must be set before navigate reads them, or
     * UninitializedPropertyAccessException is thrown.
     */
    class DialogDestination(navigator: Navigator<out DialogDestination>) : NavNodeDestination(navigator) {

        lateinit var animBuilder: AnimBuilder

        lateinit var backgroundBuilder: DialogConfig

        override fun equals(other: Any?): Boolean {
            if (other == null || other !is DialogDestination) {
                return false
            }
            // Adds nodeClassName to the base comparison; hashCode mixes it in the same way, so
            // equal destinations hash alike.
            return super.equals(other) && nodeClassName == other.nodeClassName
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + nodeClassName.hashCode()
            return result
        }
    }

    /**
     * Per-call extras: navigate reads cancelable, backgroundBuilder and animBuilder from it.
     */
    class DialogNavOptions(val cancelable: Boolean, val backgroundBuilder: DialogConfig, val animBuilder: AnimBuilder) : Navigator.Extras

    companion object {
        /**
         * Bundle key under which onSaveState writes savedIds and onRestoreState reads them back.
         */
        private const val KEY_SAVED_IDS =
            "com.nordadex.androidx.navigation.fragment.dialog.SAVED_IDS"
    }
}
