/*
 * Gives back the fragment passed in at construction, unchanged, on each invoke.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
