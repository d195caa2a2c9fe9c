/*
 * Lets callers suspend until a given navigation back stack entry is current again and then read
 * typed values from the result it produces. Every getter goes through the private await, which
 * waits on the controller's current-entry flow, has the subclass build R from the entry's
 * arguments and caches it in result. Later calls reuse that cached R without waiting. The require
 * getters that use checkNotNull throw IllegalStateException, naming the key, when the value is
 * null.
 */
package com.nordadex.androidx.navigation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Result of a navigation node, read from [backStackEntry] once it is the current entry again.
 */
public abstract class NavNodeResponse<R : NavNodeResult> internal constructor(
    private val navController: NavController,
    private val backStackEntry: NavBackStackEntry,
) {

    /**
     * Stays null until the first await completes; once set, every later call returns it without
     * suspending.
     */
    private var result: R? = null

    /**
     * Called by await with the entry's arguments, which may be null, so implementations must
     * handle a null Bundle.
     */
    protected abstract fun createResult(arguments: Bundle?): R

    // Suspends until the back stack returns to backStackEntry, then builds the result once
    private suspend inline fun await(): R {
        if (result == null) {
            // Collects only until the first emission equal to backStackEntry and skips emissions
            // of other entries, so the call stays suspended while another destination is on top.
            navController.currentBackStackEntryFlow.filter { it == backStackEntry }.first()
            result = createResult(backStackEntry.arguments)
        }
        // Non-null here because either result was already set or the assignment above has just
        // run.
        return result!!
    }

    public suspend fun getResult(): R {
        return await()
    }

    /**
     * Unlike the other option getters, this one calls R directly instead of going through its
     * bundle.
     */
    public suspend fun optionBoolean(key: String): Boolean? {
        return await().optionBoolean(key)
    }

    public suspend fun optionBooleanArray(key: String): BooleanArray? {
        return await().bundle.getBooleanArray(key)
    }

    public suspend fun optionFloat(key: String): Float? {
        return await().bundle.optionFloat(key)
    }

    public suspend fun optionFloatArray(key: String): FloatArray? {
        return await().bundle.getFloatArray(key)
    }

    public suspend fun optionInt(key: String): Int? {
        return await().bundle.optionInt(key)
    }

    public suspend fun optionIntArray(key: String): IntArray? {
        return await().bundle.getIntArray(key)
    }

    public suspend fun optionLong(key: String): Long? {
        return await().bundle.optionLong(key)
    }

    public suspend fun optionLongArray(key: String): LongArray? {
        return await().bundle.getLongArray(key)
    }

    public suspend fun <T : Parcelable> optionParcelable(key: String): T? {
        return await().bundle.getParcelable(key)
    }

    public suspend fun optionString(key: String): String? {
        return await().bundle.optionString(key)
    }

    public suspend fun optionStringArray(key: String): Array<String>? {
        return await().bundle.getStringArray(key)
    }

    public suspend fun requireBoolean(key: String): Boolean {
        return await().requireBoolean(key)
    }

    public suspend fun requireBooleanArray(key: String): BooleanArray {
        return checkNotNull(await().bundle.getBooleanArray(key)) {
            "Required boolean array must not be null: key = $key"
        }
    }

    public suspend fun requireFloat(key: String): Float {
        // The safe cast gives null both when the key is absent and when it holds another type,
        // such as an Int, so either case fails the check.
        return checkNotNull(await().bundle.get(key) as? Float) {
            "Required float must not be null: key = $key"
        }
    }

    public suspend fun requireFloatArray(key: String): FloatArray {
        return checkNotNull(await().bundle.getFloatArray(key)) {
            "Required float array must not be null: key = $key"
        }
    }

    public suspend fun requireInt(key: String): Int {
        return await().bundle.requireInt(key)
    }

    public suspend fun requireIntArray(key: String): IntArray {
        return checkNotNull(await().bundle.getIntArray(key)) {
            "Required int array must not be null: key = $key"
        }
    }

    public suspend fun requireLong(key: String): Long {
        // Same as requireFloat: an Int stored under the key is not widened to Long, so the cast
        // gives null and the check throws.
        return checkNotNull(await().bundle.get(key) as? Long) {
            "Required long must not be null: key = $key"
        }
    }

    public suspend fun requireLongArray(key: String): LongArray {
        return checkNotNull(await().bundle.getLongArray(key)) {
            "Required long array must not be null: key = $key"
        }
    }

    public suspend fun <T : Parcelable> requireParcelable(key: String): T {
        return checkNotNull(await().bundle.getParcelable<T>(key)) {
            "Required parcelable must not be null: key = $key"
        }
    }

    public suspend fun requireString(key: String): String {
        return await().bundle.requireString(key)
    }

    public suspend fun requireStringArray(key: String): Array<String> {
        return checkNotNull(await().bundle.getStringArray(key)) {
            "Required string array must not be null: key = $key"
        }
    }

}
