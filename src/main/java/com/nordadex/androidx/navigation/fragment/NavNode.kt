package com.nordadex.androidx.navigation.fragment

import androidx.compose.compiler.plugins.kotlin.lower.n_2
import com.nordadex.androidx.core.fragment.BasicFragment

abstract class NavNode : BasicFragment() {

    /**
     * Created lazily, so the controller is built on first use, not when the fragment is
     * constructed.
     */
    val navController: NavController by lazy {
        NavControllerImpl(n_2.a(this))
    }
}
