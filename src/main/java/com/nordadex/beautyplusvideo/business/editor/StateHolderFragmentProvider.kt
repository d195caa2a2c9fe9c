/*
 * Returns the same fragment it was built with on every call.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.fragment.app.Fragment

class StateHolderFragmentProvider(private val stateHolder: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return stateHolder
    }
}
