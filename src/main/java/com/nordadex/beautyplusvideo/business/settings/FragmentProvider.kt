/*
 * Wraps a fixed Fragment as a function returning that same instance on each call.
 */
package com.nordadex.beautyplusvideo.business.settings

import androidx.fragment.app.Fragment

class FragmentProvider(
    val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment

}
