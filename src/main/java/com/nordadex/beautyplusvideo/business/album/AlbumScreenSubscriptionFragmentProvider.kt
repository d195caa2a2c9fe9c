/*
 * Wraps an already-built Fragment as a function that returns that same instance on every call.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.fragment.app.Fragment

internal class AlbumScreenSubscriptionFragmentProvider(
    val fragment: Fragment
) : () -> Fragment { override fun invoke(): Fragment { return fragment } }
