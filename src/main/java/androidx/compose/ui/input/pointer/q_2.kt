package androidx.compose.ui.input.pointer

import android.content.Context

/**
 * App pieces R8 merged into this package: the application context that PlatformInitializer stores
 * for the konnect analytics engines.
 */
object q_2 {
    @JvmField
    var j: Context? = null
}
