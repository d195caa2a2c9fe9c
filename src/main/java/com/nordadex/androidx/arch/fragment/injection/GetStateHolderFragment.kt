/*
 * Wraps a fragment given at construction as a no-argument function that returns that same instance
 * on each call.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.nordadex.androidx.arch.fragment.injection

import androidx.fragment.app.Fragment

class GetStateHolderFragment(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
