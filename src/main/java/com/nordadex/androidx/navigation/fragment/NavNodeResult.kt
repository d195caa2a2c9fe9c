package com.nordadex.androidx.navigation.fragment

import android.os.Bundle

/**
 * What a navigation node hands back once its entry is current again: the entry's arguments
 * (missing from the tree; written from NavNodeResponse, its one user).
 */
open class NavNodeResult(val bundle: Bundle) {
    fun optionBoolean(key: String): Boolean? = bundle.get(key) as? Boolean

    fun requireBoolean(key: String): Boolean = checkNotNull(optionBoolean(key)) { "Required boolean must not be null: key = $key" }
}

/** The value under [key] when it holds that type, else null (Bundle's own getters give 0 for a missing key). */
internal fun Bundle.optionInt(key: String): Int? = get(key) as? Int

internal fun Bundle.optionLong(key: String): Long? = get(key) as? Long

internal fun Bundle.optionFloat(key: String): Float? = get(key) as? Float

internal fun Bundle.optionString(key: String): String? = get(key) as? String

internal fun Bundle.requireInt(key: String): Int = checkNotNull(optionInt(key)) { "Required int must not be null: key = $key" }

internal fun Bundle.requireString(key: String): String = checkNotNull(optionString(key)) { "Required string must not be null: key = $key" }
