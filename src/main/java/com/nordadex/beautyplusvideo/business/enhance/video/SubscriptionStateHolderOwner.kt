/*
 * Returns the same wrapped fragment on every call, to serve as an owner.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.fragment.app.Fragment

internal class SubscriptionStateHolderOwner(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
