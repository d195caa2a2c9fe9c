/*
 * Holds an androidx controller and a target back stack entry, and declares buildResult to turn a
 * SavedStateHandle into a typed NavResult; result starts out null.
 */
package com.nordadex.androidx.navigation.fragment

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

abstract class NavResultBuilder<Result : NavResult> internal constructor(val navController: androidx.navigation.NavController, val targetBackStackEntry: NavBackStackEntry) {

    var result: Result? = null

    abstract fun buildResult(savedStateHandle: SavedStateHandle): Result
}
