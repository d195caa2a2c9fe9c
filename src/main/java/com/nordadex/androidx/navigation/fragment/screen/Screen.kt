package com.nordadex.androidx.navigation.fragment.screen

import com.nordadex.androidx.navigation.fragment.NavNode

/**
 * A full-screen navigation node, shown by ScreenNavigator in place of the previous one.
 */
abstract class Screen : NavNode()
