/*
 * Runs the caller's graph lambda on a NavGraphBuilder bound to the host fragment's child fragment
 * manager and container id, then assembles and installs the graph.
 */
package com.nordadex.androidx.navigation.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.NavHostFragment

/** Builds a [NavGraph] with [NavGraphBuilder] and sets it on the nav host's NavController. */
class SetNavGraphRunnable(val navHostFragment: NavHostFragment,
                          val activity: AppCompatActivity,
                          val builder: NavGraphBuilder.() -> Unit) : Runnable {

    override fun run() {
        val navController = navHostFragment.navController ?: throw IllegalStateException("NavController is not available before onCreate()")
        val navigator = navController.navigatorProvider
        val graphBuilder = NavGraphBuilder(activity,
                                           navHostFragment.childFragmentManager,
                                           navHostFragment.id,
                                           navigator)

        // startDestination.route resolves only if that route's node was built by
        // NavNodeBuilder.build, which fills in the route string.
        graphBuilder.apply(builder)
        val dest = graphBuilder.startDestination ?: throw IllegalStateException("Start nav node must be set.")
        val graph = NavGraph(graphBuilder.provider.getNavigator(NavGraphNavigator::class.java))
        graphBuilder.nodes.onEach(graph::addDestination)
        // The start destination is looked up by that full route string, which has to match one of
        // the added nodes' routes.
        graph.setStartDestination(dest.route)
        // No start arguments are passed to the graph.
        navController.setGraph(graph, null)
    }
}
