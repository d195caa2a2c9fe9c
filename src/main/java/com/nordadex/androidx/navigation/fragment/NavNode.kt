/*
 * Base fragment for navigation nodes; its navController wraps the androidx controller found from
 * this fragment and is created on first access.
 */
package com.nordadex.androidx.navigation.fragment

import androidx.navigation.fragment.NavHostFragment
import com.nordadex.androidx.core.fragment.BasicFragment

abstract class NavNode : BasicFragment() {

    open val navController: NavController by lazy {
        NavControllerImpl(NavHostFragment.findNavController(this))
    }
}
