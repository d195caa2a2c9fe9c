/*
 * Consumes the values left in a SavedStateHandle. The constructor copies each key into a Bundle
 * and removes it from the handle, so a later read of that handle finds none. getBoolean yields
 * null for a missing or non-Boolean value.
 */
package com.nordadex.androidx.navigation.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle

abstract class NavResult internal constructor(savedStateHandle: SavedStateHandle) {

    internal val args: Bundle

    init {
        args = bundleOf(*savedStateHandle.keys().mapNotNull {
            val value = savedStateHandle.get<Any?>(it)
            savedStateHandle.remove<Any?>(it)
            return@mapNotNull it to value
        }.toTypedArray())
    }

    fun getBoolean(key: String): Boolean? {
        return args.get(key) as? Boolean
    }

    operator fun contains(key: String): Boolean {
        return args.containsKey(key)
    }
}
