/*
 * Navigation destination that also records which NavNode class to show. nodeClassName throws
 * IllegalStateException until setNodeClassName is called, and toString reads it, so printing an
 * unset destination throws too.
 */
package com.nordadex.androidx.navigation.fragment

import androidx.navigation.NavDestination
import androidx.navigation.Navigator

abstract class NavNodeDestination(navigator: Navigator<out NavNodeDestination>) : NavDestination(navigator) {

    var nodeClassNameValue: String? = null

    val nodeClassName: String
        get() = nodeClassNameValue ?: throw IllegalStateException("Nav node class name was not set")

    fun setNodeClassName(value: String) {
        nodeClassNameValue = value
    }

    final override fun toString(): String {
        return super.toString() + " class=${nodeClassName}"
    }
}
