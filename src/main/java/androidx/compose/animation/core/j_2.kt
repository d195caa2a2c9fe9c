package androidx.compose.animation.core

import android.os.Bundle

/**
 * Bundle accessors the app's code calls under this R8 name: each member is one call of the Bundle
 * API.
 */
object j_2 {
    @JvmStatic
    fun n(bundle: Bundle?, key: String): String? = bundle?.getString(key)

    @JvmStatic
    fun r(bundle: Bundle, key: String): String = bundle.getString(key)!!

    @JvmStatic
    @Suppress("DEPRECATION")
    fun j(bundle: Bundle?, key: String): Boolean? = bundle?.get(key) as? Boolean

    @JvmStatic
    fun q(bundle: Bundle, key: String): Int = bundle.getInt(key)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun l(bundle: Bundle?, key: String): Int? = bundle?.get(key) as? Int
}
