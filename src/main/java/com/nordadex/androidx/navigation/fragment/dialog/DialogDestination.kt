/*
 * A navigation route type whose targets are limited to Dialog subclasses.
 */
package com.nordadex.androidx.navigation.fragment.dialog

import com.nordadex.androidx.navigation.fragment.NavRoute

abstract class DialogDestination<T : Dialog>(path: String) : NavRoute<T>(path)
