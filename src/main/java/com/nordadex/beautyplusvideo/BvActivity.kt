/*
 * Hosts the BvStateHolder view model, resolved through Koin's internal scope API, which needs the
 * file-level opt-in. The holder is scoped to this activity's view model store.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.fragment.ArchActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class BvActivity : ArchActivity() {
    // Resolves the state holder through Koin on first access.
    val stateHolder = lazy(LazyThreadSafetyMode.NONE) {
        val extras = defaultViewModelCreationExtras
        val scope = getKoinScope()
        // No key, qualifier or parameters are passed, so Koin returns the default instance for
        // this store.
        resolveViewModel(BvStateHolder::class, viewModelStore, null, extras, null, scope, null)
    }
}
