package com.nordadex.androidx.arch.fragment.navigation

import com.nordadex.androidx.navigation.fragment.NavGraphBuilder
import module.Module

/**
 * Holds the app's navigation graph block; ArchActivity hands it to the nav host once the host is
 * attached.
 */
class NavigationModule(val builder: NavGraphBuilder.() -> Unit) : Module
