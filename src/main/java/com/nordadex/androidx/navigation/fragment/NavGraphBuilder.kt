/*
 * Collects the destinations and the start route for a navigation graph. Constructing it registers
 * a DialogNavigator and a ScreenNavigator on the given provider under fixed names, both bound to
 * the same fragment manager and container. SetNavGraphRunnable later copies nodes and
 * startDestination into a NavGraph.
 */
package com.nordadex.androidx.navigation.fragment

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavigatorProvider
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavigator
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavigator

class NavGraphBuilder internal constructor(
        context: Context,
        fragmentManager: FragmentManager,
        containerId: Int,
        val provider: NavigatorProvider) {

    var startDestination: NavRoute<out NavNode>? = null

    val nodes = arrayListOf<NavNodeDestination>()

    init {
        provider.addNavigator("DialogNavigator",
                              DialogNavigator(context, fragmentManager, containerId))
        provider.addNavigator("ScreenNavigator",
                              ScreenNavigator(context, fragmentManager, containerId))
    }

    fun addNode(node: NavNodeDestination) {
        nodes.add(node)
    }
}
