/*
 * Adds or removes one string in a stored Preferences set by editing a mutable copy and writing it
 * back.
 */
package com.nordadex.androidx.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Returns the updated set, starting from an empty one when the key is missing.
 */
internal suspend fun DataStore<Preferences>.addStringSetElement(
    key: Preferences.Key<Set<String>>,
    element: String
): Set<String> = (readSet(key)?.toMutableSet() ?: LinkedHashSet()).apply {
    add(element)
    writeSet(key, this)
}

internal suspend fun DataStore<Preferences>.removeStringSetElement(
    key: Preferences.Key<Set<String>>,
    element: String
): Boolean = readSet(key)?.toMutableSet()?.run {
    // Nothing is written when the element was absent, and a missing key also gives false.
    if (remove(element)) {
        writeSet(key, this)
        true
    } else {
        false
    }
} ?: false
