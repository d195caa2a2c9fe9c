/*
 * Returns the fragment passed to the constructor, unchanged, on every call.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.fragment.app.Fragment

class HomeScreenFragmentProviderB<T>(private val fragment: T) :
    () -> T where T : Fragment {
    override fun invoke(): T {
        return fragment
    }
}
