/*
 * Provides the activity's ViewModelStoreOwner to composables through a static CompositionLocal
 * that fails when read without a provider.
 */
package com.nordadex.androidx.ui.compose

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

/**
 * composition local for [LocalActivityModelStoreOwner]
 */
val LocalActivityModelStoreOwner = staticCompositionLocalOf<ViewModelStoreOwner> {
    error("CompositionLocal LocalActivityModelStoreOwner not present")
}

/**
 * Throws IllegalStateException naming the missing local; the Nothing return lets callers use it
 * where any value is expected.
 */
fun missingCompositionLocal(name: String): Nothing {
    error("CompositionLocal $name not present")
}
