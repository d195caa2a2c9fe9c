/*
 * Turns each new back stack entry into one fragment transaction: it instantiates the destination's
 * fragment class, gives the fragment the entry's arguments, applies animations, replaces the
 * container's content and records the entry in the navigator state. Popping works the other way,
 * by popping the fragment back stack by the entry's id. In both directions nothing happens while
 * the FragmentManager's state is saved.
 */
package com.nordadex.androidx.navigation.fragment.screen

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.nordadex.androidx.navigation.fragment.NavNodeDestination
import com.nordadex.androidx.navigation.fragment.NodeNavigator
import navigation.TransitionAttributes
import options.AnimBuilder

/**
 * Navigator that replaces the screen in the container with the destination's fragment, one
 * fragment transaction per back stack entry, as DialogNavigator does for dialogs.
 */
@Navigator.Name("ScreenNavigator")
class ScreenNavigator(val context: Context, val fragmentManager: FragmentManager, val containerId: Int) :
    NodeNavigator<ScreenNavigator.ScreenDestination>() {

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        // A commit after the state is saved throws, so the call returns early. In that case the
        // entries are not pushed onto the navigator state either.
        if (fragmentManager.isStateSaved) {
            return
        }
        for (entry in entries) {
            val destination = entry.destination as ScreenDestination
            val className = destination.nodeClassName.let {
                // A name that starts with '.' is taken as relative to the app package. With the
                // package a.b, ".Home" becomes "a.b.Home".
                if (it[0] == '.') context.packageName + it else it
            }
            val frag = fragmentManager.fragmentFactory.instantiate(context.classLoader, className)
            frag.arguments = entry.arguments
            // Navigation-time animations win over the destination's; unset ones become 0.
            val extras = navigatorExtras as? ScreenNavOptions
            val anim = extras?.animBuilder
            val defaults = destination.attributes
            // A null or -1 navigation-time value falls back to the destination's value, and a -1
            // there becomes 0, which FragmentTransaction treats as no animation. For example, a
            // call value of 7 wins, a call value of -1 with a destination value of 5 gives 5, and
            // -1 on both sides gives 0.
            fun pick(call: Int?, dest: Int): Int = (call?.takeIf { it != -1 } ?: dest).takeIf { it != -1 } ?: 0
            val transaction = fragmentManager.beginTransaction()
            if (extras == null || extras.animated) {
                transaction.setCustomAnimations(
                    pick(anim?.enterAnim, defaults.enterAnim),
                    pick(anim?.exitAnim, defaults.exitAnim),
                    pick(anim?.popEnterAnim, defaults.popEnterAnim),
                    pick(anim?.popExitAnim, defaults.popExitAnim)
                )
            }
            transaction.replace(containerId, frag)
            transaction.setPrimaryNavigationFragment(frag)
            // The first screen is the root of the stack, so nothing is there to pop back to.
            if (state.backStack.value.isNotEmpty()) {
                // The entry id names the transaction. popBackStack later passes that same id to
                // FragmentManager.popBackStack with the inclusive flag.
                transaction.addToBackStack(entry.id)
            }
            transaction.setReorderingAllowed(true)
            transaction.commit()
            // The entry is pushed right after commit, although commit only schedules the
            // transaction and does not run it at once.
            state.push(entry)
        }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        if (fragmentManager.isStateSaved) {
            return
        }
        val backStack = state.backStack.value
        val index = backStack.indexOf(popUpTo)
        // The transaction of the entry above popUpTo's position is popped with everything on top.
        if (index >= 0 && index < backStack.size) {
            fragmentManager.popBackStack(popUpTo.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        state.pop(popUpTo, savedState)
    }

    override fun createDestination(): ScreenDestination = ScreenDestination(this)

    class ScreenDestination(navigator: Navigator<out ScreenDestination>) : NavNodeDestination(navigator) {
        var attributes: TransitionAttributes = TransitionAttributes()
    }

    class ScreenNavOptions(val animated: Boolean, val animBuilder: AnimBuilder) : Navigator.Extras
}
