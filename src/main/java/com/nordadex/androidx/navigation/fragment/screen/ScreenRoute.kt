/*
 * Route type for Screen destinations; it adds only the type bound to NavRoute.
 */
package com.nordadex.androidx.navigation.fragment.screen

import com.nordadex.androidx.navigation.fragment.NavRoute

abstract class ScreenRoute<T: Screen>(path: String) : NavRoute<T>(path)
