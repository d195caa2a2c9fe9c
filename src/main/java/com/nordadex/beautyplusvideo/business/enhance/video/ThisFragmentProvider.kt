package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.fragment.app.Fragment

/** Supplies the fragment itself as the view model store owner. */
private class ThisFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same instance on every call, so lookups share this fragment's view model store.
     */
    override fun invoke(): Fragment = fragment
}
