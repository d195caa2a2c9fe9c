/*
 * A function object that returns the same fragment it was built with on every call.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.fragment.app.Fragment

class StateHolderFragmentSupplier(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
