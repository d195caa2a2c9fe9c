package androidx.compose.animation.core

import android.os.Bundle

/**
 * Bundle accessors the paywall screens call under this R8 name: each member is one call of the Bundle
 * API.
 */
object j_2 {
    @JvmStatic
    fun n(bundle: Bundle?, key: String): String? = bundle?.getString(key)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun l(bundle: Bundle?, key: String): Int? = bundle?.get(key) as? Int
}
